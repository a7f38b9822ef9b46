/*
 * Minimal bind screen contract: an Activity for strings and navigation to main.
 */
package app.register.bind;

import android.app.Activity;

import app.mvp.base.MvpView;

public interface BindView2 extends MvpView<BindPresenter> {
    Activity getActivity();
    void toMainTab();
}
