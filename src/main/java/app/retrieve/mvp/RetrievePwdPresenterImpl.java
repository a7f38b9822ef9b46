/*
 * Drives the password-recovery screen against the shared AccountRepository. Each action hands a
 * ResultCallback to the repository and keeps it in a CompositeDisposable. detachView disposes that
 * CompositeDisposable before clearing the view. Outcomes reach the screen as messages or as calls
 * to rpSucessed, hasRegister or getVerifyFail.
 */
package app.retrieve.mvp;

import com.zongdashangcheng.app.R;

import app.data.AccountRepository;
import app.im.callback.ResultCallback;
import app.util.Logger;
import app.util.NetworkUtils;

import io.reactivex.disposables.CompositeDisposable;

public class RetrievePwdPresenterImpl implements RetrievePwdPresenter {


    public RetrievePwdView view;
    public AccountRepository repository;
    public CompositeDisposable disposables;

    public RetrievePwdPresenterImpl(RetrievePwdView view) {
        this.view = view;
        view.setPresenter(this);
        repository = AccountRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void verifyResetCode(String phone, String code) {
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // A false result does nothing at all, so the screen reacts only to a code the
                // repository accepts.
                if (data) {
                    view.rpSucessed();
                }
            }
        };
        repository.verifyResetCode(phone, code, callback);
        disposables.add(callback);
    }

    @Override
    public void resetPassword(String phone, String code, String password, String type, String verifyType) {
        String loading = view.getContext().getString(R.string.set_pwd_loading_tips);
        // The callback gets the view and the loading text, and onSuccess ignores the returned
        // boolean when calling rpSucessed.
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>(view, loading) {
            @Override
            public void onSuccess(Boolean data) {
                Logger.log("RetrievePwdPresenter", data +"\t" +phone +"\t" +code);
                view.rpSucessed();
            }
        };
        repository.resetPassword(phone, code, password, type, verifyType, callback);
        disposables.add(callback);
    }

    @Override
    public void detachView() {
        if (disposables != null) {
            disposables.dispose();
        }
        view = null;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void checkRegistered(String phone) {
        // Without a connection, no request is made and only the network error message is shown.
        if (!NetworkUtils.isConnected(view.getContext())) {
            view.showMsg(R.string.net_error);
            return;
        }

        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    view.hasRegister();
                } else {
                    view.showMsg(R.string.mobile_not_reg);
                }
            }
        };
        repository.checkRegistered(phone, callback);
        disposables.add(callback);
    }


    @Override
    public void sendVerifyCode(String phone, int type) {
        // A false result and an error both end in getVerifyFail with an empty string. This
        // callback overrides onError, not onFailure as the other callbacks do.
        ResultCallback<Boolean> callBack = new ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean isSucceed) {
                if (isSucceed)
                    view.showMsg(R.string.login_send_code_succeed);
                else
                    view.getVerifyFail("");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.getVerifyFail("");
            }

        };
        // Uses the recovery-specific send call, while resendVerifyCode goes through the general
        // sendVerifyCode.
        repository.sendRetrieveVerifyCode(phone, type, callBack);
        disposables.add(callBack);
    }

    @Override
    public void resendVerifyCode(String phone, int type) {
        ResultCallback<Boolean> callBack = new ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                // The boolean result is ignored, so the success message shows even when the
                // repository returns false.
                view.showMsg(R.string.login_send_code_succeed);
            }
        };
        repository.sendVerifyCode(phone, type, callBack);
        disposables.add(callBack);
    }


}
