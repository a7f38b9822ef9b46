package shared.common.app.login.ui.fragment.resetpwd;

import android.content.Context;

import app.mvp.base.MvpView;

/**
 * The set-new-password screen: told when the reset went through.
 */
public interface RestPwdView extends MvpView<RestPwdPresenter> {
    Context getContext();

    void restSuccess();

    void toMainTab();
}
