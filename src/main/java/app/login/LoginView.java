/*
 * Login screen contract: success, already-registered, choosing among several accounts, and a
 * Context that the presenter uses to read loading strings.
 */
package app.login;

import android.content.Context;

import com.zd.app.lg4e.entity.Account;

import app.mvp.base.MvpView;

import java.util.List;

public interface LoginView extends MvpView<LoginPresenter> {
    /**
     * 登录成功
     */
    void lgSuccess();

    /**
     * 已经注册过
     */
    void hasRegister();

    /**
     * 存在多个账号，需要选择一个账号登录
     *
     * @param accounts 账号
     */
    void showMoreAccount(List<Account> accounts);

    Context getContext();
}
