package lib.core.app.im.ui.fragment.detail.group.invite;

import com.zd.app.im.model.entity.ImGroup;

import app.mvp.base.MvpView;

public interface InvitateConfirmView extends MvpView<InvitateConfirmPresenter> {
    /** The group after the join; mInviteId "-1" when the group takes no one this way. */
    void addSuccess(ImGroup group);
}
