package client.core.app.im.ui.fragment.detail.single;

import com.zd.app.im.model.entity.Friends;

import app.mvp.base.BasePresenter;

/** A contact's profile: loads the user and changes the relation (friend, remark, no-disturb, blacklist). */
public interface DetailPresenter extends BasePresenter {
    void initData();

    void loadFriendInfo(String account);

    /** A group member's profile (account, group id). */
    void loadGroupChat(String account, String groupId);

    void updateRemark(Friends friend, String remarkName);

    /** Adds a non-friend, removes a friend. */
    void toggleFriend(Friends friend);

    void setNoDisturb(Friends friend);

    void cancelNoDisturb(Friends friend);

    void addToBlacklist(Friends friend);

    void removeFromBlacklist(Friends friend);

    /** Keeps the local blacklist in step with the user as the server describes them. */
    void saveFriends(Friends friend);
}
