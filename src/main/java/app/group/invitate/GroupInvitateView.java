package app.group.invitate;

import android.app.Activity;

import com.zd.app.im.pojo.GroupInvitateInfo;

import app.mvp.base.MvpView;

/**
 * Screen fed by GroupInvitatePresenter.
 */
public interface GroupInvitateView extends MvpView<GroupInvitatePresenter> {
    Activity getActivity();

    void auditSuccess();

    void showInvitateInfo(GroupInvitateInfo data);
}
