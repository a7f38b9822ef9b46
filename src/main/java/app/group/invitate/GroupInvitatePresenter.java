/*
 * Declares loading invitation details and creating a group with initial members.
 */
package app.group.invitate;

import app.mvp.base.BasePresenter;

public interface GroupInvitatePresenter extends BasePresenter {
    void queryInvitateInfo(String groupId);

    void createGroup(String groupName, String memberIds);
}
