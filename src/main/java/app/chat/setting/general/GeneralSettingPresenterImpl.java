/*
 * Saves the general settings by passing the ImSetting to DataRepository. The result is not shown,
 * and the pending callback is cancelled when detachView clears the CompositeDisposable.
 */
package app.chat.setting.general;

import com.zd.app.im.model.entity.ImSetting;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;

import io.reactivex.disposables.CompositeDisposable;

public class GeneralSettingPresenterImpl implements GeneralSettingPresenter {

    private GeneralSettingView view;
    private DataRepository repo;
    private CompositeDisposable disposables;

    public GeneralSettingPresenterImpl(GeneralSettingView view) {
        this.view = view;
        view.setPresenter(this);
        repo = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void saveSetting(ImSetting imSetting) {
        // Only onSuccess is overridden, and it does nothing, so any error is left to
        // ResultCallback's own onError.
        ResultCallback<Boolean> cb = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }
        };
        repo.saveSetting(imSetting, cb);
        disposables.add(cb);
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }

}
