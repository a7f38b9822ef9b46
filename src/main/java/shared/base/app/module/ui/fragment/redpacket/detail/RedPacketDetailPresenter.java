package shared.base.app.module.ui.fragment.redpacket.detail;

import app.mvp.base.BasePresenter;

public interface RedPacketDetailPresenter extends BasePresenter {

    /** The packet with its shares as the server describes it to the logged-in user. */
    void loadRedPacketInfo(String packetId);
}
