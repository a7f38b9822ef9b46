/*
 * Connects each widget field of TransferSnedFragment to its view in the inflated layout and clears
 * those fields again.
 */
package com.zd.app.im.ui.fragment.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class TransferSnedFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this marks the binding as released.
   */
  public TransferSnedFragment target;

  @UiThread
  public TransferSnedFragment_ViewBinding(TransferSnedFragment target, View source) {
    this.target = target;

    target.mTransferSnedTopbar = Utils.findRequiredViewAsType(source, R.id.transfer_sned_topbar, "field 'mTransferSnedTopbar'", TopBackBar.class);
    target.mTransferSnedIco = Utils.findRequiredViewAsType(source, R.id.transfer_sned_ico, "field 'mTransferSnedIco'", RoundImageView.class);
    target.mTransferSnedName = Utils.findRequiredViewAsType(source, R.id.transfer_sned_name, "field 'mTransferSnedName'", TextView.class);
    target.mTransferSnedBalance = Utils.findRequiredViewAsType(source, R.id.transfer_sned_balance, "field 'mTransferSnedBalance'", EditText.class);
    target.mTransferSnedBt = Utils.findRequiredViewAsType(source, R.id.transfer_sned_bt, "field 'mTransferSnedBt'", Button.class);
    target.mTransferSnedTips = Utils.findRequiredViewAsType(source, R.id.transfer_sned_tips, "field 'mTransferSnedTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferSnedFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so a repeat call fails at the check
    // above.
    this.target = null;

    target.mTransferSnedTopbar = null;
    target.mTransferSnedIco = null;
    target.mTransferSnedName = null;
    target.mTransferSnedBalance = null;
    target.mTransferSnedBt = null;
    target.mTransferSnedTips = null;
  }
}
