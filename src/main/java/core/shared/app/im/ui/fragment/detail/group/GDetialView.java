/*
 * The group details screen as its presenter drives it. The presenter shows membership state, group
 * info and a member, reports the outcome of invite-mode, visibility, block and nickname changes,
 * and reports joining.
 */
package core.shared.app.im.ui.fragment.detail.group;

import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;

import app.mvp.base.MvpView;

public interface GDetialView extends MvpView<GDetialPresenter> {
    /** 1 a member, 2 not in the group. Comes before showGroupInfo. */
    void showGroupSate(int isAdd);

    void showGroupInfo(ImGroup group);

    void showGroupMember(GroupMember member);

    void showFreeInvitate();

    void showOwnerInvitate();

    void showOnlyOwnerInvitate();

    /**
     * GroupMemberHelper passes true when the saved auth_see is 0.
     */
    void setAuthSeeSuccess(boolean see);

    void setBlocked(boolean blocked);

    void showUpdateNickName4Group(String nickName);

    void addSuccess(ImGroup group);

    void succeed(Object value);
}
