/*
 * Binds the five views of the join-confirmation layout into InvitateConfirmFragment's fields and
 * clears them again. The constructor looks each view up by id in the inflated root and assigns it.
 * unbind nulls every one of those fields and can succeed only once per instance.
 */
package com.zd.app.im.ui.fragment.detial.group.invitate_confirm;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class InvitateConfirmFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets this to null, which is what marks the binding
     * as cleared.
     */
    public InvitateConfirmFragment target;

    @UiThread
    public InvitateConfirmFragment_ViewBinding(InvitateConfirmFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or
        // the view has another type, so a layout change fails here at bind time rather than later
        // as a null field.
        target.mGroupInvitateConfirmTopbar = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_topbar, "field 'mGroupInvitateConfirmTopbar'", TopBackBar.class);
        target.mGroupInvitateConfirmIco = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_ico, "field 'mGroupInvitateConfirmIco'", RoundImageView.class);
        target.mGroupInvitateConfirmName = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_name, "field 'mGroupInvitateConfirmName'", TextView.class);
        target.mGroupInvitateConfirmMemberCount = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_member_count, "field 'mGroupInvitateConfirmMemberCount'", TextView.class);
        target.mGroupInvitateConfirmJoin = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_join, "field 'mGroupInvitateConfirmJoin'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitateConfirmFragment target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call hits the check above.
        this.target = null;

        target.mGroupInvitateConfirmTopbar = null;
        target.mGroupInvitateConfirmIco = null;
        target.mGroupInvitateConfirmName = null;
        target.mGroupInvitateConfirmMemberCount = null;
        target.mGroupInvitateConfirmJoin = null;
    }
}
