/*
 * Presenter contract for friend lookup, red-packet sending and money transfers, with amounts
 * passed as strings.
 */
package app.chat.redpacket;

import app.mvp.base.BasePresenter;

public interface RedPacketPresenter extends BasePresenter {

    void loadFriends(String keyword);

    void sendRedPacket(String accountNum, String money, String payPwd);

    void sendTransfer(String accountNum, String money, String remark, String payPwd);

}
