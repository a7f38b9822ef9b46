/*
 * Presenter contract for the bind screen: submitting registration data only.
 */
package app.register.bind;

import app.mvp.base.BasePresenter;

import java.util.Map;

public interface BindPresenter extends BasePresenter {

    /**
     * 提交注册信息
     *
     * @param params 注册信息
     */
    void submitRegister(Map params, String phone, String password);
}
