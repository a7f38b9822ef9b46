/*
 * Connects the fragment's nine annotated view fields to views in its inflated layout. The
 * constructor looks up each view by id with findRequiredViewAsType and stores it on the fragment,
 * so a missing view or a wrong type fails at bind time rather than on first use. unbind nulls
 * every field on the fragment and clears its own target, and a second unbind call throws
 * IllegalStateException.
 */
package com.zd.app.im.ui.fragment.contact.item.invitation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;

public class InvitationFragment_ViewBinding implements Unbinder {
  public InvitationFragment target;

  @UiThread
  public InvitationFragment_ViewBinding(InvitationFragment target, View source) {
    this.target = target;

    target.mContactInvitationTopbar = Utils.findRequiredViewAsType(source, R.id.contact_invitation_topbar, "field 'mContactInvitationTopbar'", TopBackBar.class);
    target.mContactInvitationRv = Utils.findRequiredViewAsType(source, R.id.contact_invitation_rv, "field 'mContactInvitationRv'", RecyclerView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mTvSearch'", TextView.class);
    target.mInvitationParent = Utils.findRequiredViewAsType(source, R.id.invitation_parent, "field 'mInvitationParent'", LinearLayout.class);
    target.mInvitationContactRecyclerView = Utils.findRequiredViewAsType(source, R.id.invitation_contact_recyclerView, "field 'mInvitationContactRecyclerView'", RecyclerView.class);
    target.mTvFriendsHeader = Utils.findRequiredViewAsType(source, R.id.tv_friends_header, "field 'mTvFriendsHeader'", TextView.class);
    target.mLcoalContactTvCenterTip = Utils.findRequiredViewAsType(source, R.id.invitation_default_tab_text_color_center_tip, "field 'mLcoalContactTvCenterTip'", CenterTipView.class);
    target.mLcoalContactVgRightContainer = Utils.findRequiredViewAsType(source, R.id.invitation_contact_vg_right_container, "field 'mLcoalContactVgRightContainer'", RightIndexView.class);
    target.mInvitationRecy = Utils.findRequiredViewAsType(source, R.id.invitation_recy,"field 'mInvitationRecy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationFragment target = this.target;
    // A cleared target means unbind already ran, so repeating it throws instead of silently
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactInvitationTopbar = null;
    target.mContactInvitationRv = null;
    target.mTvSearch = null;
    target.mInvitationParent = null;
    target.mInvitationContactRecyclerView = null;
    target.mTvFriendsHeader = null;
    target.mLcoalContactTvCenterTip = null;
    target.mLcoalContactVgRightContainer = null;
    target.mInvitationRecy = null;
  }

}
