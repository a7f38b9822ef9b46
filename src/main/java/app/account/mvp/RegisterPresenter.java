/*
 * Declares the registration steps a register screen can ask for. They run from loading
 * configuration and introducers, through sending and checking codes, to creating the account.
 */
package app.account.mvp;

import app.mvp.base.BasePresenter;

import java.util.Map;

public interface RegisterPresenter extends BasePresenter {


    /**
     * 获取注册配置信息
     */
    void loadRegisterConfig();

    /**
     * 获取推荐人信息列表
     */
    void loadIntroducer(String province, String city, String county, String town);

    /**
     * 获取验证码
     */
    void sendVerifyCode(String phone, int type);


    /**
     * 校验验证码
     */
    void verifyCode(String phone, String code, VerifyCallback callback);

    /**
     * 验证码校验手机号是否已注册
     */
    void checkPhoneRegist(Map<String, String> map);

    /**
     * 注册登录账号
     */
    void loginAccount(Map<String, String> map);
}
