package lib.im.app.module.ui.chat.redpacket;

import com.zd.app.xsyimlibray.R;

import io.reactivex.disposables.CompositeDisposable;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;

/**
 * Opens a red packet through the repository and reports the outcome to the view. The showDetial
 * flag only selects which repository call runs; both callbacks behave the same. Callbacks are
 * added to disposables so detachView can cancel them before the view is nulled.
 */
public class RedPacketPresenterImpl implements RedPacketPresenter {

    public RedPacketView view;
    public DataRepository repository;
    public CompositeDisposable disposables;

    public RedPacketPresenterImpl(RedPacketView view) {
        repository = DataRepository.getInstance();
        this.view = view;
        this.view.setPresenter(this);
        disposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        if (disposables!=null) {
            // After dispose the composite stays disposed, so anything added later is disposed
            // immediately.
            disposables.dispose();
        }
        this.view = null;

    }

    @Override
    public void loadData() {

    }

    @Override
    public void openRedPacket(String id, final boolean showDetial) {
        // false uses openRedPacket, true uses openRedPacketWithDetail.
        if (!showDetial) {
            ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.toDetial(false);
                }

                @Override
                public void onSuccess(Boolean res) {
                    // A true result opens details; false keeps the user here and shows the
                    // error_redpaket message.
                    if (res) {
                        view.toDetial(true);
                    } else {
                        view.showMsg(R.string.error_redpaket);
                    }
                }
            };
            repository.openRedPacket(id, callback);
            // Adding the callback lets detachView's dispose cancel a pending result.
            disposables.add(callback);
        } else {
            ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.toDetial(false);
                }

                @Override
                public void onSuccess(Boolean res) {
                    if (res) {
                        view.toDetial(true);
                    } else {
                        view.showMsg(R.string.error_redpaket);
                    }
                }
            };
            repository.openRedPacketWithDetail(id, callback);
            disposables.add(callback);
        }
    }
}
