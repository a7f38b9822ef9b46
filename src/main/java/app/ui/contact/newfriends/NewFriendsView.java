/*
 * View side of the new-friends screen: it supplies a Context and redraws on showData.
 */
package app.ui.contact.newfriends;

import android.content.Context;

import app.mvp.base.MvpView;

public interface NewFriendsView extends MvpView<NewFriendsPresenter> {
    Context getContext();

    void showData();

}
