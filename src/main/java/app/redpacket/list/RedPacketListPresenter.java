/*
 * Paging contract for sent and received records: a null previous list requests page one, otherwise
 * the next page.
 */
package app.redpacket.list;

import com.zd.app.im.pojo.redpacket.RedPactetRList;
import com.zd.app.im.pojo.redpacket.RedPactetSList;

import app.mvp.base.BasePresenter;

public interface RedPacketListPresenter extends BasePresenter {
    void loadSendRecords(RedPactetSList lastList, long packetId);

    void loadReceiveRecords(RedPactetRList lastList, long packetId);
}
