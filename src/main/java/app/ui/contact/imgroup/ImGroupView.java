/*
 * View side of the group lists: it provides a Context and redraws on showData.
 */
package app.ui.contact.imgroup;

import android.content.Context;

import app.mvp.base.MvpView;

public interface ImGroupView extends MvpView<ImGroupPresenter> {
    Context getContext();

    void showData();
}
