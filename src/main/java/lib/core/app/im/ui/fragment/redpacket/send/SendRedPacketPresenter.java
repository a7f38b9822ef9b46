package lib.core.app.im.ui.fragment.redpacket.send;

import app.mvp.base.BasePresenter;

public interface SendRedPacketPresenter extends BasePresenter {

    void loadGroupInfo(String groupId);

    /** count shares of random size that add up to total. */
    void sendRandomRedPacket(String groupId, String greeting, float total, String count);

    /** count shares of equal size that add up to total. */
    void sendNormalRedPacket(String groupId, String greeting, float total, String count);

    /** The packet (id) is paid: it goes into the group chat. */
    void confirmRandomRedPacket(String groupId, String greeting, String id);

    void confirmNormalRedPacket(String groupId, String greeting, String id);
}
