/*
 * View contract the new-friends presenter drives: renders the list and supplies the Activity and
 * Context used for strings and observers.
 */
package lib.im.app.module.ui.home.newfriends;

import android.app.Activity;
import android.content.Context;

import com.zd.app.im.model.entity.AddNewFriends;

import app.mvp.base.MvpView;

import java.util.List;

public interface AddFriendsView extends MvpView<AddFriendsPresenter> {
    void showNewFriends(List<AddNewFriends> world);
    Activity getActivity();
    Context getContext();
}
