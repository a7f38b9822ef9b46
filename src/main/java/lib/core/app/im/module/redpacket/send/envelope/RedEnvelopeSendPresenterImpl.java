/*
 * Drives the red-packet send screen. sendRedEnvelope asks the repository to create a packet and
 * passes the server's reply to the view's toPay. After payment, confirmPayment sends the packet
 * message into the chat. The constructor registers itself with the view, and detachView cancels
 * pending requests and drops the view.
 */
package lib.core.app.im.module.redpacket.send.envelope;

import com.zd.app.im.pojo.redpacket.RedPaketSBack;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.im.util.MoneyFormatUtils;
import io.reactivex.disposables.CompositeDisposable;

public class RedEnvelopeSendPresenterImpl implements RedEnvelopeSendPresenter {

    private RedEnvelopeSendView view;
    private final DataRepository repo = DataRepository.getInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RedEnvelopeSendPresenterImpl(RedEnvelopeSendView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }

    @Override
    public void sendRedEnvelope(String account, String greeting, float money) {
        ResultCallback<RedPaketSBack> cb = new ResultCallback<RedPaketSBack>(view, null) {
            @Override
            public void onSuccess(RedPaketSBack back) {
                // The view is null once detachView has run, so a late reply is ignored.
                if (view != null) {
                    view.toPay(back);
                }
            }
        };
        // one share of money: a single chat's packet
        repo.sendRedPacket(account, false, 2, MoneyFormatUtils.format(money), 1, greeting, cb);
        // Tracked so detachView can clear it while the request is still pending.
        disposables.add(cb);
    }

    @Override
    public void confirmPayment(String account, String greeting, String id) {
        // Uses only the repository, so it still works after the view is detached.
        repo.sendRedPacketMessage(0, account, greeting, id);
    }
}
