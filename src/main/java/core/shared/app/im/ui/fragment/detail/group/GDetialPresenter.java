package core.shared.app.im.ui.fragment.detail.group;

import com.zd.app.im.model.entity.ImGroup;

import app.mvp.base.BasePresenter;

/** A group's details and settings (backend: im/group/*). */
public interface GDetialPresenter extends BasePresenter {
    void loadGroupInfo(String groupId);

    void getOnlineGroupInfo(String groupId);

    void loadGroupMember(String groupId, String account);

    /** The owner renames the group; tip is posted into the group once it is saved. */
    void updateGroup(int chatType, String tip, ImGroup group);

    /** The owner sets group.groupLogo (a local file) as the logo; oldLogo comes back on failure. */
    void updateGroupLogo(ImGroup group, String oldLogo);

    void setOnlyOwnerInvite(String groupId);

    void setOwnerInvite(String groupId);

    void setFreeInvite(String groupId);

    /** Whether visitors see the group's posts: 0 yes, 1 no. */
    void setAuthSee(ImGroup group, int authSee);

    void openNoDisturb(ImGroup group);

    void closeNoDisturb(ImGroup group);

    void blockGroup(ImGroup group);

    void unblockGroup(ImGroup group);

    void updateNickName4Group(String groupId, String nickName);

    void dismissGroup(String groupId);

    void leaveGroup(String groupId);

    /** Asks to join; the answer's auth says how (0 refused, 1 waits for the owner, 2 joined). */
    void joinGroup(String groupId, int auth);
}
