/*
 * Binds and unbinds the fragment's three TextViews: the constructor looks each one up in the
 * inflated layout and assigns it to the fragment's public field, and unbind clears those fields
 * and drops the fragment reference.
 */
package com.zd.app.im.ui.dialog.group_owner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

public class GroupOwnerFragment_ViewBinding implements Unbinder {
  public GroupOwnerFragment target;

  @UiThread
  public GroupOwnerFragment_ViewBinding(GroupOwnerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted field name
    // is used in that error message.
    target.mGroupOwnerDialogTips = Utils.findRequiredViewAsType(source, R.id.group_owner_dialog_tips, "field 'mGroupOwnerDialogTips'", TextView.class);
    target.mGroupOwnerDialogOk = Utils.findRequiredViewAsType(source, R.id.group_owner_dialog_ok, "field 'mGroupOwnerDialogOk'", TextView.class);
    target.mGroupOwnerDialogCancel = Utils.findRequiredViewAsType(source, R.id.group_owner_dialog_cancel, "field 'mGroupOwnerDialogCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupOwnerFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupOwnerDialogTips = null;
    target.mGroupOwnerDialogOk = null;
    target.mGroupOwnerDialogCancel = null;
  }
}
