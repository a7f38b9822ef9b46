/*
 * Binds the four views of the invalid-invitation layout into InvitateInvalidFragment's fields and
 * nulls them again on unbind. The field names reuse the confirmation screen's names, but the ids
 * looked up are the group_invitate_invalid ones, so each field holds this layout's view.
 */
package com.zd.app.im.ui.fragment.detial.group.invitate_invalid;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class InvitateInvalidFragment_ViewBinding implements Unbinder {
    public InvitateInvalidFragment target;

    @UiThread
    public InvitateInvalidFragment_ViewBinding(InvitateInvalidFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated layout or the view has another
        // type, so a successful bind never leaves one of these fields null.
        target.mGroupInvitateConfirmTopbar = Utils.findRequiredViewAsType(source, R.id.group_invitate_invalid_topbar, "field 'mGroupInvitateConfirmTopbar'", TopBackBar.class);
        target.mGroupInvitateConfirmIco = Utils.findRequiredViewAsType(source, R.id.group_invitate_invalid_ico, "field 'mGroupInvitateConfirmIco'", RoundImageView.class);
        target.mGroupInvitateConfirmName = Utils.findRequiredViewAsType(source, R.id.group_invitate_invalid_name, "field 'mGroupInvitateConfirmName'", TextView.class);
        target.mGroupInvitateInvalidTips = Utils.findRequiredViewAsType(source, R.id.group_invitate_invalid_tips, "field 'mGroupInvitateInvalidTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitateInvalidFragment target = this.target;
        // Guards against a second unbind, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupInvitateConfirmTopbar = null;
        target.mGroupInvitateConfirmIco = null;
        target.mGroupInvitateConfirmName = null;
        target.mGroupInvitateInvalidTips = null;
    }
}
