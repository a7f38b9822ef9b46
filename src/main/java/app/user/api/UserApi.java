/*
 * Remote user operations: registration, several login routes, verification codes, password
 * recovery, social-account binding and registration settings. Every method returns an Observable
 * whose element type is what the matching server response is parsed into.
 */
package app.user.api;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.pojo.RegisterInfo;
import com.zd.app.my.beans.BindBean;
import com.zd.app.pojo.RegisterResultBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface UserApi {

    Observable<RegisterResultBean> registerUser(Map params);

    Observable<List<Account>> loginBySms(String phone, String verify);

    /**
     * type and verifyType are sent unchanged as the type and verify_type fields; the password is
     * encoded before it is sent.
     */
    Observable<Boolean> findPasswordByMobile(String phone, String password, String verify, String type, String verifyType);

    Observable<String> autoLogin();

    Observable<JSONObject> getGeetestConfig();

    Observable<Boolean> checkMobileVerify(String mobile,String verify);

    Observable<Account> login(Map<String, String> map);

    Observable<Boolean> checkMobileExist(String account);

    Observable<Boolean> bindUserBySocial(Map params);

    /**
     * The three trailing arguments are forwarded as the geetest_challenge, geetest_validate and
     * geetest_seccode request fields.
     */
    Observable<Account> loginWithPassword(String account, String password, String challenge, String validate, String seccode);

    /**
     * isNew is sent as the is_new field, written as decimal text.
     */
    Observable<Boolean> getMobileVerify(String account, int isNew);

    Observable<Account> bindUserBySocialDoBind(Map<String, String> params);

    Observable<Account> loginByName(String nickname);

    Observable<Boolean> findPasswordByAccount(String account, String password, String verify, String type);

    Observable<List<String>> getIntroducer(Map params);

    Observable<Boolean> getEmailVerify(String email, int isNew);

    Observable<Account> getBindOrSocialInfo(Map params);

    Observable<RegisterInfo> getRegisterInfo();

    Observable<BindBean> bindUserBySocialPreCheck(Map<String, String> params);

    Observable<Boolean> checkSmsVerifyValid(String phone, String verify);

    Observable<Boolean> findPasswordByCode(String account, String password, String code, String type);
}
