/*
 * Saves the vibrate, notice and voice notification options through DataRepository, one request per
 * option. Each request has the same shape: success is ignored and failure calls the matching view
 * method. Each callback joins a CompositeDisposable that detachView clears.
 */
package app.chat.setting.notify;

import com.zd.app.im.model.entity.ImSetting;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;

import io.reactivex.disposables.CompositeDisposable;

public class NotifySettingPresenterImpl implements NotifySettingPresenter {

    private NotifySettingView view;
    private DataRepository repo;
    private CompositeDisposable disposables;

    public NotifySettingPresenterImpl(NotifySettingView view) {
        this.view = view;
        view.setPresenter(this);
        repo = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void updateVibrate(ImSetting info) {
        // onError does not call the base handler, so the view method is the only reaction to a
        // failed save.
        ResultCallback<Boolean> cb = new ResultCallback<Boolean>() {
            @Override
            public void onError(Throwable e) {
                view.setvibrateAvailable();
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
            }
        };
        repo.updateVibrate(info, cb);
        disposables.add(cb);
    }

    @Override
    public void updateNotice(ImSetting imSetting) {
        ResultCallback<Boolean> cb = new ResultCallback<Boolean>() {

            @Override
            public void onError(Throwable e) {
                // Failure calls setrNotice on the view, the notice counterpart of the vibrate and
                // voice hooks.
                view.setrNotice();
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
            }
        };
        repo.updateNotice(imSetting, cb);
        disposables.add(cb);
    }

    @Override
    public void detachView() {
        // clear cancels pending saves and, unlike dispose, keeps the container reusable.
        disposables.clear();
        view = null;
    }

    @Override
    public void updateVoice(ImSetting info) {
        ResultCallback<Boolean> cb = new ResultCallback<Boolean>() {
            @Override
            public void onError(Throwable e) {
                view.setvoiceAvailable();
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
            }
        };
        repo.updateVoice(info, cb);
        disposables.add(cb);
    }

}
