/*
 * Contract for the change-owner screen's presenter: load the members, filter them by a key, and
 * transfer ownership.
 */
package lib.chat.app.im.ui.fragment.group.changeowner;

import app.mvp.base.BasePresenter;

public interface ChangeGroupOwnerPresenter extends BasePresenter {
    /** The members other than the owner. */
    void loadMembers(String groupId);

    void searchMembers(String key, String groupId);

    void changeOwner(String groupId, String account, String remarkName);
}
