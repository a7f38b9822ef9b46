/*
 * Lets the login presenter reach its screen: the context and activity it uses for strings, plus
 * the success callbacks for login and binding.
 */
package app.account.mvp;

import android.app.Activity;
import android.content.Context;

import app.mvp.base.MvpView;

public interface LoginView extends MvpView<LoginPresenter> {
    Activity getActivity();

    void lgSuccess();

    void bindSuccess();

    Context getContext();
}
