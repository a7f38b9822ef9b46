/*
 * Implements UserApi by forwarding each call to a single ApiClient request. Each request gets an
 * endpoint path, then either the caller's Map or two parallel arrays where the key at each index
 * pairs with the value at the same index. It also gets the class or Gson TypeToken that the
 * response is parsed into. Methods that take a password run it through PasswordEncoder once and
 * send the result as both password and repwd. No state is kept between calls.
 */
package app.user.api;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.pojo.RegisterInfo;
import com.zd.app.my.beans.BindBean;
import com.zd.app.pojo.RegisterResultBean;

import app.data.http.ApiClient;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.util.crypto.PasswordEncoder;

public class UserApiImpl implements UserApi {

    @Override
    public Observable<RegisterResultBean> registerUser(Map params) {
        return ApiClient.requestByMap("user/register/Register", params, RegisterResultBean.class);
    }

    @Override
    public Observable<List<Account>> loginBySms(String phone, String verify) {
        // The anonymous TypeToken subclass keeps the generic List<Account> type, which a plain
        // class literal would erase, so Gson can build a list of accounts.
        return ApiClient.requestForType("user/login/LoginBySms", new String[]{"name", "verify"}, new String[]{phone, verify}, new com.google.gson.reflect.TypeToken<List<Account>>() {
        });
    }

    @Override
    public Observable<Boolean> findPasswordByMobile(String phone, String password, String verify, String type, String verifyType) {
        String verifyPassword = PasswordEncoder.encode(password);
        // This is the mode "1" form: the phone goes in mobile and email is sent empty. Keys and
        // values must stay in the same order, eight of each.
        return ApiClient.request("user/password/FindPwd", new String[]{"type", "mode", "mobile", "email", "password", "repwd", "verify", "verify_type"}, new String[]{type, "1", phone, "", verifyPassword, verifyPassword, verify, verifyType}, Boolean.class);
    }

    @Override
    public Observable<String> autoLogin() {
        return ApiClient.requestWithoutParams("user/login/AutoLogin", String.class);
    }

    @Override
    public Observable<JSONObject> getGeetestConfig() {
        return ApiClient.request("basic/geetest/GetConfig", null, null, JSONObject.class);
    }

    @Override
    public Observable<Boolean> checkMobileVerify(String mobile, String verify) {
        return ApiClient.request("user/verify/CheckMobileVerify", new String[]{"account", "verify"}, new String[]{mobile, verify}, Boolean.class);
    }

    @Override
    public Observable<Account> login(Map<String, String> params) {
        // Sends the caller's map as it is; unlike loginWithPassword, nothing here encodes a
        // password.
        return ApiClient.requestByMap("user/login/Login", params, Account.class);
    }

    @Override
    public Observable<Boolean> checkMobileExist(String account) {
        return ApiClient.request("user/user/CheckMobileExist", new String[]{"mobile"}, new String[]{account}, Boolean.class);
    }

    @Override
    public Observable<Boolean> bindUserBySocial(Map params) {
        return ApiClient.requestByMap("user/login/BindUserBySocial", params, Boolean.class);
    }

    @Override
    public Observable<Account> loginWithPassword(String account, String password, String challenge, String validate, String seccode) {
        String verifyPassword = PasswordEncoder.encode(password);
        // Uses the same endpoint as login and loginByName. Here guid is always sent empty and the
        // three geetest values follow it.
        return ApiClient.request("user/login/Login",
                new String[]{"name", "passwd", "guid", "geetest_challenge", "geetest_validate", "geetest_seccode"},
                new String[]{account, verifyPassword, "", challenge, validate, seccode}, Account.class);
    }

    @Override
    public Observable<Boolean> getMobileVerify(String account, int isNew) {
        // isNew + "" turns the int into text, so 1 becomes "1".
        return ApiClient.request("user/verify/GetMobileVerify", new String[]{"account", "is_new"}, new String[]{account, isNew + ""}, Boolean.class);
    }

    @Override
    public Observable<Account> bindUserBySocialDoBind(Map<String, String> params) {
        return ApiClient.requestByMap("user/login/BindUserBySocialDoBind", params, Account.class);
    }

    @Override
    public Observable<Account> loginByName(String nickname) {
        // Sends only the name, with is_many fixed at "1", so no password is included.
        return ApiClient.request("user/login/Login", new String[]{"name", "is_many"}, new String[]{nickname, "1"}, Account.class);
    }

    @Override
    public Observable<Boolean> findPasswordByAccount(String account, String password, String verify, String type) {
        String verifyPassword = PasswordEncoder.encode(password);
        // This is the mode "2" form of FindPwd: the account replaces the mobile and email fields,
        // and there is no verify_type.
        return ApiClient.request("user/password/FindPwd", new String[]{"type", "mode", "account", "password", "repwd", "verify"}, new String[]{type, "2", account, verifyPassword, verifyPassword, verify}, Boolean.class);
    }

    @Override
    public Observable<List<String>> getIntroducer(Map params) {
        return ApiClient.requestByMapForType("user/user/GetIntroducer", params, new com.google.gson.reflect.TypeToken<List<String>>() {
        });
    }

    @Override
    public Observable<Boolean> getEmailVerify(String email, int isNew) {
        return ApiClient.request("user/verify/GetEmailVerify", new String[]{"account", "is_new"}, new String[]{email, isNew + ""}, Boolean.class);
    }

    @Override
    public Observable<Account> getBindOrSocialInfo(Map params) {
        return ApiClient.requestByMap("user/login/GetBindOrSocialInfo", params, Account.class);
    }

    @Override
    public Observable<RegisterInfo> getRegisterInfo() {
        return ApiClient.requestWithoutParams("user/register/GetRegisterInfo", RegisterInfo.class);
    }

    @Override
    public Observable<BindBean> bindUserBySocialPreCheck(Map<String, String> params) {
        return ApiClient.requestByMap("user/login/BindUserBySocialPreCheck", params, BindBean.class);
    }

    @Override
    public Observable<Boolean> checkSmsVerifyValid(String phone, String verify) {
        return ApiClient.request("user/verify/CheckSmsVerifyValid",new String[]{"mobile", "verify"}, new String[]{ phone, verify }, Boolean.class);
    }

    @Override
    public Observable<Boolean> findPasswordByCode(String account, String password, String code, String type) {
        String verifyPassword = PasswordEncoder.encode(password);
        // This is the mode "3" form: verify is sent empty and the code argument travels in its own
        // code field.
        return ApiClient.request("user/password/FindPwd", new String[]{"type", "mode", "account", "password", "repwd", "verify", "code"}, new String[]{type, "3", account, verifyPassword, verifyPassword, "", code}, Boolean.class);
    }
}
