/*
 * Turns the screen's text inputs into DataRepository requests: amounts arrive as strings, are
 * parsed to float and reformatted through MoneyFormatUtils before sending. Callbacks for loading
 * friends and sending red packets are kept in a CompositeDisposable so detachView can cancel them.
 * The transfer-message path uses no callback.
 */
package app.chat.redpacket;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.pojo.redpacket.RedPaketSBack;
import com.zd.app.xsyimlibray.R;

import app.util.Logger;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.im.util.MoneyFormatUtils;

import io.reactivex.disposables.CompositeDisposable;

public class RedPacketPresenterImpl implements RedPacketPresenter {

    private RedPacketView view;
    private DataRepository repo;
    private CompositeDisposable disposables;

    public RedPacketPresenterImpl(RedPacketView view) {
        this.view = view;
        view.setPresenter(this);
        repo = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void detachView() {
        // clear disposes pending callbacks but leaves the container open for later requests.
        disposables.clear();
        view = null;
    }

    @Override
    public void loadFriends(String keyword) {
        ResultCallback<Friends> cb = new ResultCallback<Friends>() {
            @Override
            public void onSuccess(Friends friends) {
                view.showFriends(friends);
            }
        };
        repo.getFriends(keyword, cb);
        disposables.add(cb);
    }

    @Override
    public void sendRedPacket(String accountNum, String money, String payPwd) {
        // the pay password is not written to the log
        Logger.log("TransferSnedPresenter", accountNum + "\t" + money);
        final String holdOnTip = view.getContext().getString(R.string.hold_on);
        // Float.parseFloat throws NumberFormatException for text such as "" or "1,5", and
        // NullPointerException for null, so such input fails before any request starts.
        String amt = MoneyFormatUtils.format(Float.parseFloat(money));
        // Unlike the friend callback, this one is built with the view and the hold-on text.
        ResultCallback<RedPaketSBack> cb = new ResultCallback<RedPaketSBack>(view, holdOnTip) {
            @Override
            public void onSuccess(RedPaketSBack redPaketSBack) {
                view.showBack(redPaketSBack);
            }
        };
        repo.sendTransfer(accountNum, amt, payPwd, cb);
        disposables.add(cb);
    }

    @Override
    public void sendTransfer(String accountNum, String money, String remark, String payPwd) {
        float amount = Float.parseFloat(money);
        String accountString = MoneyFormatUtils.format(amount);
        // No callback is registered, so detachView cannot cancel this send and no result reaches
        // the view.
        repo.sendTransferMessage(0, accountNum, remark, accountString, payPwd);
    }
}
