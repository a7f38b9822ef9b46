package lib.core.app.im.module.redpacket.send.envelope;

import app.mvp.base.BasePresenter;

public interface RedEnvelopeSendPresenter extends BasePresenter {

    /** Asks the server for a red packet of money to account; the view then pays it. */
    void sendRedEnvelope(String account, String greeting, float money);

    /** The packet (id) is paid: it goes into the chat with account. */
    void confirmPayment(String account, String greeting, String id);
}
