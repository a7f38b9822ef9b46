/*
 * Connects the views of a GDetialFragment layout to that fragment's fields, and later disconnects
 * them. The constructor looks up each view by id inside source and assigns it to the matching
 * field on target. unbind sets those same fields, and the stored target, back to null. Because
 * this object keeps target, unbind can run only once; a second call throws instead of clearing
 * again.
 */
package com.zd.app.im.ui.fragment.detial.group;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.base.view.XGridView;
import com.zd.app.xsyimlibray.R;

public class GDetialFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs, after which it is null; that null is what marks the
     * bindings as already cleared.
     */
    public GDetialFragment target;

    /**
     * Must run on the UI thread with a source view that contains every id looked up below; the
     * fragment's fields are usable only after this constructor returns.
     */
    @UiThread
    public GDetialFragment_ViewBinding(GDetialFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the quoted
        // field, when the id is not found under source or the view is not of the given class.
        // Construction therefore stops at the first such view, and later fields stay unassigned.
        target.mGdetialTopbar = Utils.findRequiredViewAsType(source, R.id.gdetial_topbar, "field 'mGdetialTopbar'", TopBackBar.class);
        target.mGroupPerson = Utils.findRequiredViewAsType(source, R.id.group_person, "field 'mGroupPerson'", XGridView.class);
        target.mGroupInfo = Utils.findRequiredViewAsType(source, R.id.group_info, "field 'mGroupInfo'", TextView.class);
        target.mGdetialIco = Utils.findRequiredViewAsType(source, R.id.gdetial_ico, "field 'mGdetialIco'", TextView.class);
        target.mGdetialInvite = Utils.findRequiredViewAsType(source, R.id.gdetial_invite, "field 'mGdetialInvite'", TextView.class);
        target.mGdetialInviteTips = Utils.findRequiredViewAsType(source, R.id.gdetial_invite_tips, "field 'mGdetialInviteTips'", TextView.class);
        target.mGdetialName = Utils.findRequiredViewAsType(source, R.id.gdetial_name, "field 'mGdetialName'", TextView.class);
        target.mGdetialNameTips = Utils.findRequiredViewAsType(source, R.id.gdetial_name_tips, "field 'mGdetialNameTips'", TextView.class);
        target.mGdetialClear = Utils.findRequiredViewAsType(source, R.id.gdetial_clear, "field 'mGdetialClear'", TextView.class);
        target.mGdetialDisturbing = Utils.findRequiredViewAsType(source, R.id.gdetial_disturbing, "field 'mGdetialDisturbing'", TextView.class);
        target.mDetialDisturbingSlide = Utils.findRequiredViewAsType(source, R.id.gdetial_disturbing_slide, "field 'mDetialDisturbingSlide'", SlideSwitchButton.class);
        target.mGroupDismiss = Utils.findRequiredViewAsType(source, R.id.group_dismiss, "field 'mGroupDismiss'", Button.class);
        // findRequiredView returns a plain View with no cast, so only the presence of the id is
        // checked for this field and the other untyped ones.
        target.mGdetialInviteLine = Utils.findRequiredView(source, R.id.gdetial_invite_line, "field 'mGdetialInviteLine'");
        target.mGdetialParent = Utils.findRequiredViewAsType(source, R.id.gdetial_parent, "field 'mGdetialParent'", ScrollView.class);
        target.mGroupIco = Utils.findRequiredViewAsType(source, R.id.group_ico, "field 'mGroupIco'", RoundImageView.class);
        target.ll_shequnquan = Utils.findRequiredViewAsType(source, R.id.ll_shequnquan, "field 'll_shequnquan'", LinearLayout.class);
        target.mLlGroupName = Utils.findRequiredViewAsType(source, R.id.ll_group_name, "field 'mLlGroupName'", LinearLayout.class);
        target.mGdetialShieldSlide = Utils.findRequiredViewAsType(source, R.id.gdetial_shield_slide, "field 'mGdetialShieldSlide'", SlideSwitchButton.class);
        target.mGdetialInviteQr = Utils.findRequiredViewAsType(source, R.id.gdetial_invite_qr, "field 'mGdetialInviteQr'", TextView.class);
        target.mGdetialDisturbingLine = Utils.findRequiredView(source, R.id.gdetial_disturbing_line, "field 'mGdetialDisturbingLine'");
        target.mGdetialShield = Utils.findRequiredViewAsType(source, R.id.gdetial_shield, "field 'mGdetialShield'", TextView.class);
        target.mGroupIcoP = Utils.findRequiredViewAsType(source, R.id.group_ico_p, "field 'mGroupIcoP'", RelativeLayout.class);
        target.mLlSelfNickname = Utils.findRequiredViewAsType(source, R.id.ll_self_nickname, "field 'mLlSelfNickname'", LinearLayout.class);
        target.mGdetialSelfnicknameTips = Utils.findRequiredViewAsType(source, R.id.gdetial_selfnickname_tips, "field 'mGdetialSelfnicknameTips'", TextView.class);
        target.mManagerMore = Utils.findRequiredViewAsType(source, R.id.manager_more, "field 'mManagerMore'", TextView.class);
        // The id alone decides which view this field receives; the field name and the id name do
        // not have to match.
        target.mLlSelfNickname_line = Utils.findRequiredView(source, R.id.ll_group_manager_line, "field 'mLlSelfNickname_line'");
        target.mAuthSeeLayout = Utils.findRequiredViewAsType(source, R.id.auth_see_layout, "field 'mAuthSeeLayout'", RelativeLayout.class);
        target.mAuthSeeSet = Utils.findRequiredViewAsType(source, R.id.auth_see_set, "field 'mAuthSeeSet'", TextView.class);
        target.mAuthSeeSlide = Utils.findRequiredViewAsType(source, R.id.auth_see_slide, "field 'mAuthSeeSlide'", SlideSwitchButton.class);
        target.mAuthSeeLine = Utils.findRequiredView(source, R.id.auth_see_line, "field 'mAuthSeeLine'");
    }

    /**
     * Undoes the constructor's assignments, field for field, on the fragment captured at binding
     * time.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local because this.target is nulled before the fields are cleared.
        GDetialFragment target = this.target;
        // A second unbind, or one after a failed clear, throws here rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later unbind call takes the exception path above.
        this.target = null;

        // After these assignments every bound field reads null, so fragment code that touches a
        // view after unbind must check for null first. The fragment no longer references the
        // views, so they can be reclaimed.
        target.mGdetialTopbar = null;
        target.mGroupPerson = null;
        target.mGroupInfo = null;
        target.mGdetialIco = null;
        target.mGdetialInvite = null;
        target.mGdetialInviteTips = null;
        target.mGdetialName = null;
        target.mGdetialNameTips = null;
        target.mGdetialClear = null;
        target.mGdetialDisturbing = null;
        target.mDetialDisturbingSlide = null;
        target.mGroupDismiss = null;
        target.mGdetialInviteLine = null;
        target.mGdetialParent = null;
        target.mGroupIco = null;
        target.ll_shequnquan = null;
        target.mLlGroupName = null;
        target.mGdetialShieldSlide = null;
        target.mGdetialInviteQr = null;
        target.mGdetialDisturbingLine = null;
        target.mGdetialShield = null;
        target.mGroupIcoP = null;
        target.mLlSelfNickname = null;
        target.mGdetialSelfnicknameTips = null;
        target.mManagerMore = null;
        target.mLlSelfNickname_line = null;
        target.mAuthSeeLayout = null;
        target.mAuthSeeSet = null;
        target.mAuthSeeSlide = null;
        target.mAuthSeeLine = null;
    }
}
