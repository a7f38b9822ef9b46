package app.im.ui.fragment.detail.group.del.member.contract;

import com.zd.app.im.model.entity.GroupMember;

import java.util.List;

import app.mvp.base.BasePresenter;

public interface DelMemberPresenter extends BasePresenter {
    /** The group's members other than its owner. */
    void loadMembers(String groupId);

    /** The loaded members whose name or account holds key (all of them for an empty key). */
    void searchMembers(String key, String groupId);

    void deleteMembers(String groupId, List<GroupMember> members);
}
