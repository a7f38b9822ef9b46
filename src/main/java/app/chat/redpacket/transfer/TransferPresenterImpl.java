/*
 * Drives the transfer detail screen: loads a transfer's details, sends transfer and note messages,
 * and refunds and collects transfers through DataRepository. Refund and collect both end by
 * calling loadTransferDetail, so the view refreshes with the new state. Every request that has a
 * callback adds it to one CompositeDisposable, which detachView disposes.
 */
package app.chat.redpacket.transfer;

import com.zd.app.im.pojo.redpacket.TransferInfo;
import com.zd.app.xsyimlibray.R;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.im.util.MoneyFormatUtils;

import io.reactivex.disposables.CompositeDisposable;

public class TransferPresenterImpl implements TransferPresenter {

    private TransferView view;
    private DataRepository repo;
    private CompositeDisposable disposables;

    public TransferPresenterImpl(TransferView view) {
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
        if (disposables != null) {
            // dispose, unlike clear in the other presenters, closes the container for good: any
            // callback added afterwards is disposed at once.
            disposables.dispose();
        }
        view = null;
    }


    @Override
    public void loadTransferDetail(String transferId) {
        // On failure the loading indicator is hidden after the base error handling has run.
        ResultCallback<TransferInfo> cb = new ResultCallback<TransferInfo>() {
            @Override
            public void onSuccess(TransferInfo transDetail) {
                view.showTransDetial(transDetail);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hindeLoading();
            }
        };
        repo.getTransferInfo(transferId, cb);
        disposables.add(cb);
    }


    @Override
    public void sendTransferNote(final String to, final String text, final float sum, final String transferId) {
        // Both send methods format the float amount the same way and send without a callback, so
        // nothing reports back to the view.
        String amount = MoneyFormatUtils.format(sum);
        repo.sendTransferNoteMessage(0, to, text, amount, transferId);
    }

    @Override
    public void sendTransferDirect(String to, float sum, String remark, String transferId) {
        String amt = MoneyFormatUtils.format(sum);
        repo.sendTransferMessage(0, to, remark, amt, transferId);
    }

    @Override
    public void transferAndReload(final String transferId, final String to, float sum, String note) {
        String amount = MoneyFormatUtils.format(sum);
        // onSuccess ignores the Boolean value, so the details reload whether the repository
        // reports true or false.
        ResultCallback<Boolean> cb = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                loadTransferDetail(transferId);
            }
        };

        repo.refundTransfer(
                transferId,
                to,
                amount,
                note,
                cb);
        disposables.add(cb);

    }

    @Override
    public void collectTransfer(final String transferId) {
        ResultCallback<Boolean> cb = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // A true result shows the collect-success state and reloads the details. A false
                // result shows the transfer error message instead.
                if (success) {
                    view.senCollectSuccess();
                    loadTransferDetail(transferId);
                } else {
                    view.showMsg(R.string.error_transfer);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first, then the loading indicator is hidden, matching
                // loadTransferDetail.
                super.onError(e);
                view.hindeLoading();
            }
        };
        repo.collectTransfer(transferId, cb);
        disposables.add(cb);
    }
}
