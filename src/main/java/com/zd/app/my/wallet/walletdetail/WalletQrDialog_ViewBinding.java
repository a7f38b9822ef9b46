/*
 * Looks up the four views of a WalletQrDialog by id, stores them in its fields, and clears those
 * fields again in unbind.
 */
package com.zd.app.my.wallet.walletdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zongdashangcheng.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of WalletQrDialog.
 */
public class WalletQrDialog_ViewBinding implements Unbinder {
  public WalletQrDialog target;

  @UiThread
  public WalletQrDialog_ViewBinding(WalletQrDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletQrDialog_ViewBinding(WalletQrDialog target, View source) {
    this.target = target;
    // Throws if the id is absent or the view has another type, naming the field in the message.
    target.walletQrClose = Utils.findRequiredViewAsType(source, R.id.wallet_qr_close, "field 'walletQrClose'", ImageView.class);
    target.walletAddress = Utils.findRequiredViewAsType(source, R.id.wallet_address, "field 'walletAddress'", TextView.class);
    target.walletAddressQrcode = Utils.findRequiredViewAsType(source, R.id.wallet_address_qrcode, "field 'walletAddressQrcode'", ImageView.class);
    target.walletCopyAddress = Utils.findRequiredViewAsType(source, R.id.wallet_copy_address, "field 'walletCopyAddress'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletQrDialog target = this.target;
    // A second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.walletQrClose = null;
    target.walletAddress = null;
    target.walletAddressQrcode = null;
    target.walletCopyAddress = null;
  }
}
