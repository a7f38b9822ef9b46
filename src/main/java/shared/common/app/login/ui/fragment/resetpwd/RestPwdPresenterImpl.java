/*
 * Picks one of three user-API calls by verifyType, runs it on the io scheduler with results
 * delivered on the main thread, and tells the view when it succeeds. detachView disposes the
 * pending requests and drops the view.
 */
package shared.common.app.login.ui.fragment.resetpwd;

import com.zongdashangcheng.app.R;

import app.im.callback.ResultCallback;
import app.user.api.UserApiImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the new password with the proof of the earlier step: the SMS code (mode 1), the e-mail
 * code (mode 2) or the security-question code (mode 3).
 */
public class RestPwdPresenterImpl implements RestPwdPresenter {
    /**
     * These match the verifyType values 5 (e-mail) and 6 (security questions) of resetPassword.
     */
    public static final String VERIFY_EMAIL = "5";
    public static final String VERIFY_QUESTION = "6";

    public RestPwdView view;
    public UserApiImpl api = new UserApiImpl();
    public CompositeDisposable disposables = new CompositeDisposable();

    public RestPwdPresenterImpl(RestPwdView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void resetPassword(String phone, String pwd, String code, String pwdType, String verifyType) {
        Observable<Boolean> request;
        // For example, "5" calls findPasswordByAccount, "6" calls findPasswordByCode, and "4", "3"
        // or any other value calls findPasswordByMobile, the only call that is also given
        // verifyType.
        if (VERIFY_EMAIL.equals(verifyType)) {
            request = api.findPasswordByAccount(phone, pwd, code, pwdType);
        } else if (VERIFY_QUESTION.equals(verifyType)) {
            request = api.findPasswordByCode(phone, pwd, code, pwdType);
        } else {
            request = api.findPasswordByMobile(phone, pwd, code, pwdType, verifyType);
        }
        // Reads the view's context, so the view must still be attached here.
        String loading = view.getContext().getString(R.string.set_pwd_loading_tips);
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>(view, loading) {
            @Override
            public void onSuccess(Boolean result) {
                // The answer may come after detachView has cleared view.
                if (view != null) {
                    view.restSuccess();
                }
            }
        };
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        disposables.add(callback);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void detachView() {
        // Unlike clear, dispose makes the container dispose at once any callback added later, so
        // requests started after detach are cancelled.
        disposables.dispose();
        view = null;
    }
}
