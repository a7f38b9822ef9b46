/*
 * Presenter contract for the new-friends screen: accepting, adding and marking entries read.
 */
package lib.im.app.module.ui.home.newfriends;

import com.zd.app.im.model.entity.AddNewFriends;

import app.mvp.base.BasePresenter;

import java.util.List;

public interface AddFriendsPresenter extends BasePresenter {
    void acceptFriend(AddNewFriends friend);
    void addFriend(AddNewFriends friend);
    void markAsRead(List<AddNewFriends> unreads);
}
