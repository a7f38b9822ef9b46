package lib.core.app.im.ui.fragment.detail.group.invite;

import app.mvp.base.BasePresenter;

public interface InvitateConfirmPresenter extends BasePresenter {
    /** The logged-in user joins the group they were invited to. */
    void joinGroup(String groupId);
}
