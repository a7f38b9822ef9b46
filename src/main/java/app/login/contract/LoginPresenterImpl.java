/*
 * Implements the login presenter by turning each view request into an AccountRepository call with
 * an anonymous ResultCallback, whose success branch drives LoginView. Calls share three pieces of
 * state: the view, the caller-owned accounts list that loadAccounts refills in place and
 * removeAccount shrinks, and the disposables composite. The constructor registers the presenter on
 * the view, and detachView ends its lifecycle. Password and captcha logins check the network
 * first. A captcha-login failure carrying server verification flags becomes a verify dialog. QQ
 * and WeChat logins choose between binding and direct login by account status.
 */
package app.login.contract;

import android.text.TextUtils;
import android.util.Log;

import com.zd.app.im.exception.RemoteServerException;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.pojo.LoginVerifyBean;
import com.zongdashangcheng.app.R;

import app.data.AccountRepository;
import app.modules.main.feature.chat.api.ApiRequests;
import app.im.callback.ResultCallback;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util.crypto.PasswordEncoder;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request's callback is passed to disposables.add. detachView disposes disposables and nulls
 * view, so callbacks that run later must check view first.
 */
public class LoginPresenterImpl implements LoginPresenter {

    /**
     * loginWithPassword, loginWithCheck, verifyAccount and sendCodeWithDialog dereference view
     * before sending a request, with no null check, so call them only while the view is attached.
     */
    public LoginView view;
    public AccountRepository accountRepo;
    /**
     * Mutated in place rather than replaced, so the caller that passed it in sees the results of
     * loadAccounts and removeAccount. loadAccounts skips the refill when this is null.
     */
    public List<Account> accounts;
    /**
     * Never recreated. After detachView disposes it, any callback added later is disposed at once
     * by CompositeDisposable.add.
     */
    public CompositeDisposable disposables;

    public LoginPresenterImpl(
            LoginView view, List<Account> accounts) {
        this.view = view;
        // The presenter is handed to the view before accounts, accountRepo and disposables are
        // set, so the view must not call back into the presenter from setPresenter.
        view.setPresenter(this);
        this.accounts = accounts;
        accountRepo = AccountRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    /**
     * Clears the stored access token, saves the account, and reloads the account list on success;
     * failures are ignored. verifyAccount uses this when a stored account does not verify.
     */
    public final void updateAccount(Account account) {
        account.accessToken = "";
        ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean saved) {
                loadAccounts();
            }

            @Override
            public void onFailure(Throwable ex) {
            }
        };
        accountRepo.update(account, resultCallback);
        disposables.add(resultCallback);
    }

    @Override
    public void loginWithQq(JSONObject json) {
        // Builds a third-party login request from the QQ authorization JSON. A null JSON returns
        // before any request is made.
        Map<String, String> params = new TreeMap<>();
        String openid = null;
        if (json == null)
            return;

        // If openid is missing, the stack trace is printed and the request still goes out with a
        // null openid.
        try {
            openid = json.getString("openid");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        params.put("type", "qq");
        params.put("openid", openid);
        ResultCallback<Account> resultCallback = new ResultCallback<Account>() {

            @Override
            public void onFailure(Throwable ex) {
                super.onFailure(ex);
                if (view != null)
                    view.dismissProgress();
            }

            @Override
            public void onSuccess(Account account) {
                if (view == null)
                    return;
                // Status 0 leads to view.bind with profile fields copied from the QQ JSON, and
                // status 1 leads to view.thirdLogin. A null account or any other status produces
                // no view call.
                if (account != null) {
                    account.type = "qq";
                    if (account.status == 0) {
                        String openid = null;
                        String name = "";
                        String ico = null;
                        String gender = null;
                        // Keys are read in order, so the first missing key stops the reading.
                        // Example: if nickname is absent, openid is set, name stays empty, and
                        // gender and ico stay null.
                        try {
                            openid = json.getString("openid");
                            name = json.getString("nickname");
                            gender = json.getString("gender");
                            // Gender text is compared with two string resources and rewritten to
                            // "0" or "1"; any other value is kept as the server returned it.
                            if (view.getContext().getString(R.string.app_string_49).equals(gender)) {
                                gender = "0";
                            }
                            if (view.getContext().getString(R.string.app_string_50).equals(gender)) {
                                gender = "1";
                            }

                            ico = json.getString("figureurl_qq_2");
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                        account.nickName = name;
                        account.ico = ico;
                        account.gender = gender;
                        account.openid = openid;
                        view.bind(account);
                    } else if (account.status == 1) {
                        view.thirdLogin(account);
                    }
                }
            }
        };
        accountRepo.loginByThird(params, resultCallback);
        disposables.add(resultCallback);
    }

    @Override
    public void detachView() {
        if (disposables != null)
            disposables.dispose();
        view = null;
    }

    @Override
    public void setJsonCallback(JsonCallback callback) {
        // Despite its setter shape, this sends a getLoginInfo request immediately and hands the
        // returned JSON to callback if the view is still attached. A null callback still causes
        // the request.
        ResultCallback<JSONObject> resultCallback = new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {

                if (view == null)
                    return;

                if (callback != null)
                    callback.onResult(json);
            }
        };
        accountRepo.getLoginInfo(resultCallback);
        disposables.add(resultCallback);
    }

    @Override
    public void loginWithPassword(String username, String password, String smsCode, String emailCode, String googleCode) {

        // When offline, a toast is shown and the method returns before any progress indicator
        // appears or a request is sent.
        if (!NetworkUtils.isNetworkAvailable(view.getActivity())) {// 检查网络
            view.showToast(R.string.net_error);
            return;
        }
        // The request map carries only the encoded password, never the raw one.
        String passwd = PasswordEncoder.encode(password);
        Map<String, String> params = new TreeMap<>();
        params.put("name", username);
        params.put("passwd", passwd);
        params.put("guid", "");
        params.put("guid", "");
        // Each second-factor code is added only when non-empty. The SMS code goes under the
        // "mobile" key.
        if (!TextUtils.isEmpty(googleCode)) {
            params.put("google", googleCode);
        }

        if (!TextUtils.isEmpty(emailCode)) {
            params.put("email", emailCode);
        }

        if (!TextUtils.isEmpty(smsCode)) {
            params.put("mobile", smsCode);
        }

        view.showProgress();
        ResultCallback<Account> resultCallback = new ResultCallback<Account>() {
            @Override
            public void onSuccess(Account result) {
                if (view == null)
                    return;

                view.hindeLoading();
                // Success requires a non-empty innerAccount. A null result or an empty
                // innerAccount is reported as lgFail with an empty message.
                if(result != null && !TextUtils.isEmpty(result.innerAccount)) {
                    view.lgSuccess();
                } else {
                    view.lgFail("");
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onFailure(ex);
                if (view != null)
                    view.hindeLoading();
            }
        };
        accountRepo.login(username, params, resultCallback);
        disposables.add(resultCallback);
    }

    @Override
    public void removeAccount(final Account account) {
        // The account is removed from the shared list only when the repository reports it deleted,
        // but the view refreshes in either case.
        ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean deleted) {
                if (view == null)
                    return;
                if (deleted)
                    accounts.remove(account);
                view.showAccounts();
            }
        };
        accountRepo.delete(account, resultCallback);
        disposables.add(resultCallback);
    }

    @Override
    public void loginWithWechat(String code) {
        // Exchanges an authorization code for an account. Status 0 goes to bind and status 1 to
        // thirdLogin, as in the QQ path, but no profile fields are copied.
        Map<String, String> params = new TreeMap<>();
        params.put("type", "weixin");
        params.put("code", code);
        ResultCallback<Account> resultCallback = new ResultCallback<Account>() {

            @Override
            public void onFailure(Throwable ex) {
                super.onFailure(ex);
                if (view != null)
                    view.dismissProgress();
            }

            @Override
            public void onSuccess(Account account) {
                if (view == null)
                    return;
                account.type = "weixin";
                if (account.status == 0) {
                    view.bind(account);
                } else if (account.status == 1) {
                    view.thirdLogin(account);
                }
            }
        };
        accountRepo.loginByThird(params, resultCallback);
        disposables.add(resultCallback);
    }

    @Override
    public void sendCode(String mobile) {
        // Requests a verification code with type 0. Only success is handled here; failure is left
        // to ResultCallback's own handling.
        ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean v) {
                if (view == null)
                    return;
                view.showMsg(R.string.app_getcode_success);
            }
        };
        accountRepo.sendCode(mobile, 0, resultCallback);
        disposables.add(resultCallback);
    }

    @Override
    public void loginWithCheck(String account, String password, String challenge, String validate, String seccode) {
        // Same network pre-check as password login; the captcha results challenge, validate and
        // seccode are passed straight to checkLogin.
        if (!NetworkUtils.isNetworkAvailable(view.getActivity())) {// 检查网络
            view.showToast(R.string.net_error);
            return;
        }
        view.showProgress();
        ResultCallback<Account> resultCallback = new ResultCallback<Account>() {
            @Override
            public void onSuccess(Account result) {
                if (view == null)
                    return;

                view.hindeLoading();
                if(result != null && !TextUtils.isEmpty(result.innerAccount)) {
                    // When is_weak_pwd is 1, a valid login is sent to the reset-password screen
                    // instead of lgSuccess.
                    if(result.is_weak_pwd == 1){
                        view.lgReSetPwd();
                    } else {
                        view.lgSuccess();
                    }
                } else {
                    view.lgFail("");
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (view == null)
                    return;

                view.hindeLoading();
                // Verification requirements arrive as the cause's mData, which is converted
                // through Gson into a LoginVerifyBean. If any of checkGoogle, checkSms or
                // checkEmail is 1, the view shows a verify dialog with those flags and the email,
                // mobile and country code instead of reporting failure. Example: checkSms 1 with
                // the other two 0 opens the dialog with only the SMS flag true. Every other path,
                // including a conversion exception, falls back to the base failure handling.
                Throwable cause = ex.getCause();
                if (cause instanceof RemoteServerException) {
                    RemoteServerException rse = (RemoteServerException) cause;
                    if (rse != null) {
                        if (rse.mData != null) {
                            try {
                                LoginVerifyBean loginVerifyBean = ApiRequests.gson.fromJson(ApiRequests.gson.toJson(rse.mData), LoginVerifyBean.class);
                                if (loginVerifyBean != null) {
                                    int checkGoogle = loginVerifyBean.checkGoogle;
                                    int checkSms = loginVerifyBean.checkSms;
                                    int checkEmail = loginVerifyBean.checkEmail;
                                    if (checkGoogle == 1 || checkSms == 1 || checkEmail == 1) {
                                        view.showVerifyDialog(account, password, checkGoogle == 1, checkSms == 1, checkEmail == 1, loginVerifyBean.email, loginVerifyBean.mobile, loginVerifyBean.country_code);
                                    } else {
                                        super.onFailure(ex);
                                    }
                                } else {
                                    super.onFailure(ex);
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                super.onFailure(ex);
                            }
                        } else {
                            super.onFailure(ex);
                        }
                    } else {
                        super.onFailure(ex);
                    }
                } else {
                    super.onFailure(ex);
                }
            }
        };
        accountRepo.checkLogin(account, password, challenge, validate, seccode, resultCallback);
        disposables.add(resultCallback);
    }

    @Override
    public void verifyAccount(Account account) {
        view.showProgress();
        ResultCallback<String> resultCallback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String jwt) {
                if (view == null)
                    return;
                if (!TextUtils.isEmpty(jwt)) {
                    view.hindeLoading();
                    view.lgSuccess();
                } else if (account != null) {
                    view.hindeLoading();
                    updateAccount(account);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onFailure(ex);
                if (account != null) {
                    updateAccount(account);
                }
                if (view != null)
                    view.hindeLoading();
            }
        };
        accountRepo.verify(account, resultCallback);
        disposables.add(resultCallback);
    }

    @Override
    public void sendCodeWithDialog(String mobile) {
        // Reads the title from the view now, so the view must be attached. Unlike sendCode, this
        // callback is built with the view and that title.
        String title = view.getContext().getString(R.string.hold_on);
        ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>(view, title) {
            @Override
            public void onSuccess(Boolean v) {
                if (view == null)
                    return;
                view.showMsg(R.string.app_getcode_success);
            }
        };
        // Same type 0 code request as sendCode, sent through sendCodeWithHint.
        accountRepo.sendCodeWithHint(mobile, 0, resultCallback);
        disposables.add(resultCallback);
    }

    @Override
    public void loadData() {
    }

    /**
     * Log tag used only by loadAccounts.
     */
    private static final String TAG = "WXEntryPresenter";

    @Override
    public void loadAccounts() {
        // Uses clear followed by addAll so the caller's list reference stays valid, then refreshes
        // the view. The update is skipped when the view is detached or no list was supplied.
        // Failures are only logged.
        ResultCallback<List<Account>> resultCallback = new ResultCallback<List<Account>>() {
            @Override
            public void onSuccess(List<Account> accounts) {
                if (view == null || LoginPresenterImpl.this.accounts == null) {
                    return;
                }
                LoginPresenterImpl.this.accounts.clear();
                LoginPresenterImpl.this.accounts.addAll(accounts);
                Logger.log(TAG, LoginPresenterImpl.this.accounts.toString());
                view.showAccounts();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.log(TAG, Log.getStackTraceString(throwable));
            }
        };
        accountRepo.loadAccounts(resultCallback);
        disposables.add(resultCallback);
    }
}
