/*
 * Connects each widget field of TransferDetialFragment to its view in the inflated layout and
 * clears those fields again.
 */
package com.zd.app.im.ui.fragment.transfer.detial;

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

public class TransferDetialFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the binding as released.
   */
  public TransferDetialFragment target;

  @UiThread
  public TransferDetialFragment_ViewBinding(TransferDetialFragment target, View source) {
    this.target = target;

    target.mTransferDetialTopbar = Utils.findRequiredViewAsType(source, R.id.transfer_detial_topbar, "field 'mTransferDetialTopbar'", TopBackBar.class);
    target.mTransferDetialIco = Utils.findRequiredViewAsType(source, R.id.transfer_detial_ico, "field 'mTransferDetialIco'", RoundImageView.class);
    target.mTransferDetialName = Utils.findRequiredViewAsType(source, R.id.transfer_detial_name, "field 'mTransferDetialName'", TextView.class);
    target.mTransferDetialBalance = Utils.findRequiredViewAsType(source, R.id.transfer_detial_balance, "field 'mTransferDetialBalance'", TextView.class);
    target.mTransferDetialTips = Utils.findRequiredViewAsType(source, R.id.transfer_detial_tips, "field 'mTransferDetialTips'", TextView.class);
    target.mTransferDetialTime = Utils.findRequiredViewAsType(source, R.id.transfer_detial_time, "field 'mTransferDetialTime'", TextView.class);
    target.mTransferReceive = Utils.findRequiredViewAsType(source, R.id.transfer_receive, "field 'mTransferReceive'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferDetialFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails at the check above rather than running
    // again.
    this.target = null;

    // Nulling the view fields stops the fragment from holding the old views once they are
    // released.
    target.mTransferDetialTopbar = null;
    target.mTransferDetialIco = null;
    target.mTransferDetialName = null;
    target.mTransferDetialBalance = null;
    target.mTransferDetialTips = null;
    target.mTransferDetialTime = null;
    target.mTransferReceive = null;
  }
}
