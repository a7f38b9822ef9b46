/*
 * Declares the member-picker requests: loading and searching friends, listing invited accounts,
 * and turning selected friends into a group.
 */
package app.group.member;

import com.zd.app.im.model.entity.Friends;

import app.mvp.base.BasePresenter;

import java.util.List;

public interface GroupMemberPresenter extends BasePresenter {
    void onFriendsSelected(List<Friends> friends);

    void createGroupWithMembers(String groupId, List<Friends> friends, int mode);

    void getData();

    void searchFriends(String searchkey);

    void queryInviteList(String groupId);
}
