/*
 * The red-packet detail screen; showData receives the loaded packet.
 */
package shared.base.app.module.ui.fragment.redpacket.detail;

import com.zd.app.im.pojo.redpacket.RedPacketInfo;

import app.mvp.base.MvpView;

public interface RedPacketDetailView extends MvpView<RedPacketDetailPresenter> {

    void showData(RedPacketInfo redPacketInfo);
}
