/*
 * Login operations a view asks its presenter to perform: password, captcha-checked, QQ and WeChat
 * logins, sending verification codes, and loading, verifying or removing stored accounts. Results
 * return through LoginView methods or a JsonCallback.
 */
package app.login.contract;

import com.zd.app.lg4e.entity.Account;

import app.mvp.base.BasePresenter;

import org.json.JSONObject;

public interface LoginPresenter extends BasePresenter {

    void setJsonCallback(JsonCallback callback);

    void loginWithPassword(String username, String password, String smsCode, String emailCode, String googleCode);

    void removeAccount(Account account);

    void verifyAccount(Account account);
    void sendCodeWithDialog(String mobile);
    void loginWithCheck(String username, String password, String challenge, String validate, String seccode);

    void loginWithQq(JSONObject object);
    void loginWithWechat(String code);
    void sendCode(String mobile);

    void loadAccounts();
}
