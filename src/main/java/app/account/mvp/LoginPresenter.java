/*
 * Declares what the login screen can ask for: sending a code, logging in and binding an account.
 */
package app.account.mvp;

import app.mvp.base.BasePresenter;

import java.util.Map;

public interface LoginPresenter extends BasePresenter {

    void sendCode(String phone);

    void login(String phone, String pwd);

    void bindAccount(Map params);
}
