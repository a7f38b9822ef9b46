/*
 * Declares password-recovery actions: checking registration, sending or resending a code, checking
 * the code and resetting the password.
 */
package app.retrieve.mvp;

import app.mvp.base.BasePresenter;

public interface RetrievePwdPresenter extends BasePresenter {
    void resetPassword(String phone, String code, String password, String type, String verifyType);

    void verifyResetCode(String phone, String code);

    void checkRegistered(String phone);

    void sendVerifyCode(String phone, int type);

    void resendVerifyCode(String phone, int type);
}
