/*
 * Links each view field of NewInvitationFragment to the view with its id inside the inflated
 * layout, and clears those fields again on unbind. The fragment's onCreateView binds right after
 * inflating, so every field is set before initEvents or initViews reads it. The required lookups
 * throw if an id is missing from the layout or names a view of the wrong type, which makes a
 * layout mismatch fail at bind time. unbind may run only once, since it clears target first and
 * throws on a second call.
 */
package com.zd.app.im.ui.fragment.contact.item.new_invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.ui.view.DrawableCenterTextView;
import com.zd.app.xsyimlibray.R;

public class NewInvitationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null value is what marks the binding as
   * released.
   */
  public NewInvitationFragment target;

  @UiThread
  public NewInvitationFragment_ViewBinding(NewInvitationFragment target, View source) {
    this.target = target;

    target.mContactInvitationTopbar = Utils.findRequiredViewAsType(source, R.id.contact_invitation_topbar, "field 'mContactInvitationTopbar'", TopBackBar.class);
    // These entries are plain Views, so only presence is checked, while the typed lookups also
    // check the class.
    target.mNewInvitationQr = Utils.findRequiredView(source, R.id.new_invitation_qr, "field 'mNewInvitationQr'");
    target.mNewInvitationScan = Utils.findRequiredView(source, R.id.new_invitation_scan, "field 'mNewInvitationScan'");
    target.mNewInvitationContatc = Utils.findRequiredView(source, R.id.new_invitation_contatc, "field 'mNewInvitationContatc'");
    target.mNewInvitationQq = Utils.findRequiredView(source, R.id.new_invitation_qq, "field 'mNewInvitationQq'");
    target.mNewInvitationWechat = Utils.findRequiredView(source, R.id.new_invitation_wechat, "field 'mNewInvitationWechat'");
    target.mContactInvitationParent = Utils.findRequiredViewAsType(source, R.id.contact_invitation_parent, "field 'mContactInvitationParent'", LinearLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", DrawableCenterTextView.class);
    target.mIcQq = Utils.findRequiredViewAsType(source, R.id.ic_qq, "field 'mIcQq'", ImageView.class);
    target.mIcQqTv = Utils.findRequiredViewAsType(source, R.id.ic_qq_tv, "field 'mIcQqTv'", TextView.class);
    target.mIcWechat = Utils.findRequiredViewAsType(source, R.id.ic_wechat, "field 'mIcWechat'", ImageView.class);
    target.mIcWechatTv = Utils.findRequiredViewAsType(source, R.id.ic_wechat_tv, "field 'mIcWechatTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewInvitationFragment target = this.target;
    // Clearing target before the fields means a second unbind throws instead of running the
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the fragment keeps no reference to views of the released
    // layout.
    target.mContactInvitationTopbar = null;
    target.mNewInvitationQr = null;
    target.mNewInvitationScan = null;
    target.mNewInvitationContatc = null;
    target.mNewInvitationQq = null;
    target.mNewInvitationWechat = null;
    target.mContactInvitationParent = null;
    target.mSearch = null;
    target.mIcQq = null;
    target.mIcQqTv = null;
    target.mIcWechat = null;
    target.mIcWechatTv = null;
  }
}
