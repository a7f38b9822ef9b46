/*
 * Screen-side callbacks for password recovery: reset success, code-sending failure and confirmed
 * registration. It also provides the Context used for strings and network checks.
 */
package app.retrieve.mvp;

import android.content.Context;

import app.mvp.base.MvpView;

public interface RetrievePwdView extends MvpView<RetrievePwdPresenter> {
    /**
     * 重置密码成功
     */
    void rpSucessed();

    /**
     * 获取验证码失败
     */
    void getVerifyFail(String verify);

    /**
     * 已注册
     */
    void hasRegister();

    Context getContext();
}
