package shared.common.app.login.ui.fragment.resetpwd;

import app.mvp.base.BasePresenter;

public interface RestPwdPresenter extends BasePresenter {
    /**
     * @param phone      the phone number, the e-mail address (verifyType 5) or the user name (verifyType 6)
     * @param pwd        the new password, plain
     * @param code       the code the earlier step checked
     * @param pwdType    which password: 1 login, 2 pay
     * @param verifyType how the user was checked: 4 login SMS, 3 pay SMS, 5 e-mail, 6 security questions
     */
    void resetPassword(String phone, String pwd, String code, String pwdType, String verifyType);
}
