/*
 * View contract receiving sent and received record lists, each holding every page loaded so far.
 */
package app.redpacket.list;

import com.zd.app.im.pojo.redpacket.RedPactetRList;
import com.zd.app.im.pojo.redpacket.RedPactetSList;

import app.mvp.base.MvpView;

public interface RedPacketListView extends MvpView<RedPacketListPresenter> {
    void showSendData(RedPactetSList data);

    void showReceiveData(RedPactetRList data);
}
