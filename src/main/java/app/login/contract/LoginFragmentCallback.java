/*
 * Connects a third-party authorization result to the login screen. A token on success shows
 * progress and is passed to the fragment's presenter as a WeChat login code. Non-empty error
 * messages are shown, and cancellation does nothing.
 */
package app.login.contract;

import android.text.TextUtils;

import com.zd.app.lg4e.ui.fragment.login.LoginFragment;

import app.mvp.callback.ActionCallback;

public class LoginFragmentCallback implements ActionCallback {

    public final LoginFragment fragment;

    public LoginFragmentCallback(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess(String token) {
        fragment.showProgress();
        fragment.mPresenter.loginWithWechat(token);
    }

    @Override
    public void onError(String message) {
        if (!TextUtils.isEmpty(message)) {
            fragment.showResult(message);
        }
    }
}
