/*
 * View side of the friends list: it supplies a Context and redraws on showData.
 */
package app.ui.contact.friends;

import android.content.Context;

import app.mvp.base.MvpView;

public interface FriendsView extends MvpView<FriendsPresenter> {
    Context getContext();

    void showData();
}
