package app.login;

import app.mvp.base.BasePresenter;

public interface LoginPresenter extends BasePresenter {
    /**
     * 检查手机号是否已经注册
     *
     * @param mobile 手机号
     */
    void checkRegistered(String mobile);

    /**
     * 验证码登录
     *
     * @param mobile 手机号
     * @param code   验证码
     */
    void loginBySms(String mobile, String code);

    /**
     * Logs in with a ticket instead of a mobile number and code.
     */
    void loginByTicket(String ticket);

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     */
    void sendSmsCode(String mobile);
}
