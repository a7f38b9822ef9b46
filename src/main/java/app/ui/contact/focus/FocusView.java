/*
 * View side of the followed-friends list: it supplies a Context and redraws on showData.
 */
package app.ui.contact.focus;

import android.content.Context;

import app.mvp.base.MvpView;

public interface FocusView extends MvpView<FocusPresenter> {
    Context getContext();

    void showData();
}
