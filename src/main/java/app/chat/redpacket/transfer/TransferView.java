/*
 * View for the transfer detail screen, with a hook called after a transfer is collected
 * successfully.
 */
package app.chat.redpacket.transfer;

import com.zd.app.im.pojo.redpacket.TransferInfo;

import app.mvp.base.MvpView;

public interface TransferView extends MvpView<TransferPresenter> {

    /**
     * 显示转账详情
     */
    void showTransDetial(TransferInfo transDetail);

    void senCollectSuccess();

}
