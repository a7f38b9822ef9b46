/*
 * Runs the user API's account calls and the local account store's reads and writes, each through
 * call, so the work happens on the IO scheduler and results reach the ResultCallback on the main
 * thread. Logins that return an account pass it through keepLogin before the callback sees it.
 * keepLogin makes it the current account in AccountManager and stores it in the list of login
 * accounts. Several methods are aliases that make the same request.
 */
package app.data;

import com.zd.app.lg4e.entity.Account;

import lib.core.app.AccountManager;
import com.zd.app.lg4e.pojo.RegisterInfo;
import com.zd.app.my.beans.BindBean;
import com.zd.app.pojo.RegisterResultBean;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.account.dao.AccountDaoImpl;
import app.account.dao.AccountStore;
import app.im.callback.ResultCallback;
import app.user.api.UserApiImpl;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The login screens' data: account calls of the API and the accounts kept on this device.
 */
public class AccountRepository {
    public static AccountRepository sInstance;

    /**
     * Created on the first call; synchronized so that concurrent callers share one instance.
     */
    public static synchronized AccountRepository getInstance() {
        if (sInstance == null) {
            sInstance = new AccountRepository();
        }
        return sInstance;
    }

    /** The logged-in account, or null. */
    public Account getAccount() {
        return AccountManager.getInstance().getAccount();
    }

    // ---- login: account calls of the user API, answered on the main thread ----

    public UserApiImpl userApi = new UserApiImpl();
    /**
     * Created on demand by getAccountStore; go through that getter rather than this field.
     */
    public AccountStore accountStore;

    /** The local store of login accounts, opened on first use. */
    public AccountStore getAccountStore() {
        if (accountStore == null) {
            accountStore = new AccountDaoImpl();
        }
        return accountStore;
    }

    public <T> void call(Observable<T> request, ResultCallback<T> callback) {
        // The callback is the subscriber, so it gets results, errors and completion on the main
        // thread.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /** Keeps a logged-in account: as the current one and in the list of login accounts. */
    public Account keepLogin(Account account, String loginUser) {
        // A null account, or one without innerAccount, is returned unchanged and not kept.
        if (account != null && !TextUtils.isEmpty(account.innerAccount)) {
            if (TextUtils.isEmpty(account.loginUser)) {
                // An existing loginUser is kept; otherwise the typed name is used, and if that is
                // empty too, userName.
                account.loginUser = TextUtils.isEmpty(loginUser) ? account.userName : loginUser;
            }
            // The account is saved as current before it is stored, so a store failure still leaves
            // the user logged in.
            AccountManager.getInstance().saveAccount(account);
            try {
                // Blocks inside the request's chain until the store answers; a failure is only
                // logged and the login still succeeds.
                getAccountStore().insertOrUpdateAccount(account).blockingFirst();
            } catch (Exception e) {
                android.util.Log.w("AccountRepository", "account not stored: " + e.getMessage());
            }
        }
        return account;
    }

    public void login(String name, String password, String challenge, String validate, String seccode, ResultCallback<Account> callback) {
        // The typed name becomes loginUser when the account has none.
        call(userApi.loginWithPassword(name, password, challenge, validate, seccode).map(a -> keepLogin(a, name)), callback);
    }

    public void login(String name, Map<String, String> params, ResultCallback<Account> callback) {
        call(userApi.login(params).map(a -> keepLogin(a, name)), callback);
    }

    /** Like login; a refusal reaches the callback with the server's answer (RemoteServerException) as the cause. */
    public void checkLogin(String name, String password, String challenge, String validate, String seccode, ResultCallback<Account> callback) {
        // Same request and the same keeping as the matching login.
        call(userApi.loginWithPassword(name, password, challenge, validate, seccode).map(a -> keepLogin(a, name)), callback);
    }

    /** Logs in again with the account's saved token; answers the new token, or "" when it is no longer valid. */
    public void verify(Account account, ResultCallback<String> callback) {
        // Saving first makes it the current account, whose token ApiConfig's client sends as the
        // Bearer header.
        AccountManager.getInstance().saveAccount(account);
        call(userApi.autoLogin().map(jwt -> {
            // An empty token leaves the account's old token in place, and the callback still gets
            // "".
            if (!TextUtils.isEmpty(jwt)) {
                account.accessToken = jwt;
                keepLogin(account, account.loginUser);
            }
            return jwt;
        }), callback);
    }

    public void loginBySms(String mobile, String code, ResultCallback<List<Account>> callback) {
        call(userApi.loginBySms(mobile, code).map(accounts -> {
            // Only a single match is kept. With several accounts, none, or null, nothing is saved
            // and the list goes to the caller as it is.
            if (accounts != null && accounts.size() == 1) {
                keepLogin(accounts.get(0), mobile);
            }
            return accounts;
        }), callback);
    }

    public void loginByTicket(String ticket, ResultCallback<Account> callback) {
        // The ticket stands in as loginUser when the account has none.
        call(userApi.loginByName(ticket).map(a -> keepLogin(a, ticket)), callback);
    }

    /** A WeChat/QQ sign-in: status 1 with a token for a bound account, status 0 when it must be bound first. */
    public void loginByThird(Map<String, String> params, ResultCallback<Account> callback) {
        // Nothing is kept here, whatever status comes back.
        call(userApi.getBindOrSocialInfo(params), callback);
    }

    public void sendVerifyCode(String phone, int type, ResultCallback<Boolean> callback) {
        // sendVerifyCode, sendSmsCode and sendCodeWithHint make the identical request.
        call(userApi.getMobileVerify(phone, type), callback);
    }

    public void sendSmsCode(String phone, int type, ResultCallback<Boolean> callback) {
        call(userApi.getMobileVerify(phone, type), callback);
    }

    public void sendCodeWithHint(String phone, int type, ResultCallback<Boolean> callback) {
        call(userApi.getMobileVerify(phone, type), callback);
    }

    /** An e-mail code. */
    public void sendCode(String email, int type, ResultCallback<Boolean> callback) {
        call(userApi.getEmailVerify(email, type), callback);
    }

    /** An e-mail code for password recovery. */
    public void sendRetrieveVerifyCode(String email, int type, ResultCallback<Boolean> callback) {
        call(userApi.getEmailVerify(email, type), callback);
    }

    public void checkRegistered(String phone, ResultCallback<Boolean> callback) {
        call(userApi.checkMobileExist(phone), callback);
    }

    public void verifyCode(String phone, String code, ResultCallback<Boolean> callback) {
        call(userApi.checkMobileVerify(phone, code), callback);
    }

    public void verifyResetCode(String phone, String code, ResultCallback<Boolean> callback) {
        call(userApi.checkMobileVerify(phone, code), callback);
    }

    /** Sets a new password proved by an SMS code: type 1 login, 2 pay; verifyType as the server knows it. */
    public void resetPassword(String phone, String code, String password, String type, String verifyType, ResultCallback<Boolean> callback) {
        // The API call takes the password before the code, the reverse of this method's
        // parameters.
        call(userApi.findPasswordByMobile(phone, password, code, type, verifyType), callback);
    }

    public void getRegisterInfo(ResultCallback<RegisterInfo> callback) {
        call(userApi.getRegisterInfo(), callback);
    }

    public void getRegisterConfig(ResultCallback<RegisterInfo> callback) {
        call(userApi.getRegisterInfo(), callback);
    }

    public void getIntroducers(Map<String, String> params, ResultCallback<List<String>> callback) {
        call(userApi.getIntroducer(params), callback);
    }

    public void register(Map params, ResultCallback<RegisterResultBean> callback) {
        call(userApi.registerUser(params), callback);
    }

    public void registerAccount(Map<String, String> params, ResultCallback<Account> callback) {
        // The "name" parameter becomes loginUser; if it is absent, keepLogin falls back to
        // userName.
        call(userApi.bindUserBySocialDoBind(params).map(a -> keepLogin(a, params.get("name"))), callback);
    }

    public void checkPhoneRegist(Map<String, String> params, ResultCallback<BindBean> callback) {
        call(userApi.bindUserBySocialPreCheck(params), callback);
    }

    public void bindAccount(Map params, ResultCallback<Boolean> callback) {
        call(userApi.bindUserBySocial(params), callback);
    }

    /** The captcha's first-step data. */
    public void getLoginInfo(ResultCallback<JSONObject> callback) {
        call(userApi.getGeetestConfig(), callback);
    }

    public void loadAccounts(ResultCallback<List<Account>> callback) {
        // This and the two methods below work on the local store, not the server.
        call(getAccountStore().getAccounts(), callback);
    }

    public void update(Account account, ResultCallback<Boolean> callback) {
        call(getAccountStore().insertOrUpdateAccount(account), callback);
    }

    public void delete(Account account, ResultCallback<Boolean> callback) {
        call(getAccountStore().deleteByAccount(account), callback);
    }
}
