/*
 * Drives the registration screen: register config, introducers for an address, sending and
 * checking SMS codes, and submitting registration. After a successful submit it logs in with the
 * returned username and the given password, then moves to the main tab. Every request goes through
 * the AccountRepository singleton with a ResultCallback, which CompositeDisposable.add requires to
 * be a Disposable.
 */
package app.register;

import android.text.TextUtils;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.pojo.RegisterInfo;
import com.zd.app.pojo.RegisterResultBean;
import com.zongdashangcheng.app.R;

import app.im.callback.ResultCallback;
import app.data.AccountRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Presenter for registration. Each request's callback goes to disposables.add right after the call
 * starts, and detachView disposes the whole set.
 */
public class RegisterPresenterImpl implements RegisterPresenter {
    public RegisterView view;
    public AccountRepository dataManager;
    public CompositeDisposable disposables;

    /**
     * The CompositeDisposable is created here so every later request has a set to join.
     */
    public RegisterPresenterImpl(RegisterView view) {
        this.view = view;
        view.setPresenter(this);
        dataManager = AccountRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        // A disposed CompositeDisposable also disposes anything added to it later, so this
        // presenter is not reused after detaching.
        if (disposables != null)
            disposables.dispose();
        view = null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadIntroducers(String province, String city, String dist, String town) {
        String loadingMessage = view.getContext().getString(R.string.hold_on);
        // The TreeMap iterates keys alphabetically (city, county, province, town). The dist
        // argument is sent under the key "county".
        Map<String, String> map = new TreeMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("county", dist);
        map.put("town", town);
        ResultCallback<List<String>> callback = new ResultCallback<List<String>>(view, loadingMessage) {
            @Override
            public void onResult(List<String> introducers) {
                view.showIntroducer(introducers);
            }
        };
        dataManager.getIntroducers(map, callback);
        disposables.add(callback);
    }

    @Override
    public void submitRegister(Map params, String phone, String password) {
        // Reads the string through getActivity, as callLogin does, while the other requests use
        // getContext.
        String loadingMessage = view.getActivity().getString(R.string.reg_loading);
        ResultCallback<RegisterResultBean> callback = new ResultCallback<RegisterResultBean>(view, loadingMessage) {
            @Override
            public void onResult(RegisterResultBean registerResultBean) {

                // A non-null result chains straight into callLogin with the username from the
                // server, not the phone argument, plus the password that was passed in.
                if (registerResultBean != null) {
                    callLogin(registerResultBean.username, password);
                }else {
                    view.error();
                }
            }

            // Calls view.error after the base error handling, so both a null result and a failed
            // request end in error().
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                view.error();
            }



        };
        dataManager.register(params, callback);
        disposables.add(callback);
    }

    @Override
    public void requestVerifyCode(String mobile) {

        // Built without a view or loading message, unlike the other requests here.
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onFailure(Throwable e) {
                // After the base failure handling, resetTimer tells the view that the code request
                // failed.
                super.onFailure(e);
                    view.resetTimer();
            }

            @Override
            public void onResult(Boolean result) {
                if (result) {
                    view.getVerifySuccess();
                } else {
                    // A false result reports failure with a null message.
                    view.getVerifyFail(null);
                }
            }
        };
        // Passes 1 as the second argument; the login presenter passes 0.
        dataManager.sendSmsCode(mobile, 1, callback);
        disposables.add(callback);
    }

    /**
     * Runs only from submitRegister's success path. The three empty strings fill the extra login
     * parameters.
     */
    public final void callLogin(String username, String pwd) {
        String loadingMessage = view.getActivity().getString(R.string.register_success_login);
        ResultCallback<Account> callback = new ResultCallback<Account>(view, loadingMessage) {
            @Override
            public void onResult(Account account) {
                // TextUtils.isEmpty treats null and "" alike, so this check is stricter than the
                // login presenter's non-null check on innerAccount.
                if (account != null && !TextUtils.isEmpty(account.innerAccount)) {
                    view.toMainTab();
                } else {
                    view.showMsg(R.string.login_false);
                    view.error();
                }
            }
        };
        dataManager.login(username, pwd, "", "", "", callback);
        disposables.add(callback);
    }

    @Override
    public void loadRegisterConfig() {
        String loadingMessage = view.getContext().getString(R.string.hold_on);
        ResultCallback<RegisterInfo> callback = new ResultCallback<RegisterInfo>(view, loadingMessage) {
            @Override
            public void onResult(RegisterInfo registerInfo) {
                view.showRegisterConfig(registerInfo);
            }
        };
        dataManager.getRegisterInfo(callback);
        disposables.add(callback);
    }

    @Override
    public void verifyCode(String phone, String code, VerifyCallback verifyCallback) {
        String loadingMessage = view.getContext().getString(R.string.verify_code_ing);
        // The loading indicator is hidden before the callback is built, and hidden again in
        // onFailure.
        view.hindeLoading();

        ResultCallback<Boolean> callback = new ResultCallback<Boolean>(view, loadingMessage) {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                view.hindeLoading();
                // A failed request is reported to the caller as not verified. A null
                // verifyCallback is skipped on both paths.
                if(verifyCallback!=null){
                    verifyCallback.onVerifyResult(false);
                }
            }
            @Override
            public void onResult(Boolean isVerify) {
                if(verifyCallback!=null){
                    verifyCallback.onVerifyResult(isVerify);
                }
            }

        };
        dataManager.verifyCode(phone, code, callback);
        disposables.add(callback);
    }
}
