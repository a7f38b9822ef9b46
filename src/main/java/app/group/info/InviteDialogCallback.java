package app.group.info;

import com.zd.app.im.ui.fragment.group.circle.browse.GroupBrowserFragment;

import app.common.core.ui.dialog.ConfirmDialog;

/**
 * "Join needs the owner's approval" confirmed on the group browser: closes the dialog and asks
 * to join.
 */
public class InviteDialogCallback implements ConfirmDialog.ButtonListener {

    public GroupBrowserFragment fragment;
    public ConfirmDialog dialog;

    public InviteDialogCallback(GroupBrowserFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        fragment.mPresenter.joinGroup(fragment.mGroupId, fragment.mAllowedStatused);
    }
}
