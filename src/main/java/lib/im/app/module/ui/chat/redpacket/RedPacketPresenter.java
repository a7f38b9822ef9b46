/*
 * Presenter contract for opening a red packet, optionally showing its details.
 */
package lib.im.app.module.ui.chat.redpacket;

import app.mvp.base.BasePresenter;

public interface RedPacketPresenter extends BasePresenter {
    void openRedPacket(String id, boolean showDetial);
}
