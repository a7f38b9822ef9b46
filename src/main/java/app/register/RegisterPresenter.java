package app.register;

import app.mvp.base.BasePresenter;

import java.util.Map;

/**
 * Presenter contract for registration: checking the code, loading address-based introducers and
 * the register config, then submitting and logging in.
 */
public interface RegisterPresenter extends BasePresenter {
    /**
     * 校验验证码
     *
     * @param mobile           手机号
     * @param verifyCallback 验证码校验结果
     */

    void verifyCode(String mobile, String code, VerifyCallback verifyCallback);
    /**
     * 请求验证码
     * @param mobile 手机号
     */
    void requestVerifyCode(String mobile);

    /**
     * 获取注册所需的数据字典
     */
    void loadRegisterConfig();

    /**
     * 获取地址关联的推荐人
     *
     * @param province 省
     * @param city     市
     * @param dist     区
     * @param town     镇
     */
    void loadIntroducers(String province, String city, String dist, String town);

    /**
     * 提交注册信息
     *
     * @param params 注册信息
     */
    void submitRegister(Map params, String phone, String password);
}
