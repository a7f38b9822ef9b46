/*
 * Binds WalletOutActivity's title bar, two input fields and go button by id. unbind clears those
 * fields and may run only once.
 */
package com.zd.app.my.wallet.walletdetail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class WalletOutActivity_ViewBinding implements Unbinder {
  public WalletOutActivity activity;

  /**
   * Throws if any of the four ids is missing from source or refers to a view of another type.
   */
  @UiThread
  public WalletOutActivity_ViewBinding(WalletOutActivity activity, View source) {
    this.activity = activity;

    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    activity.newUserid = Utils.findRequiredViewAsType(source, R.id.new_userid, "field 'newUserid'", EditText.class);
    activity.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    activity.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletOutActivity activity = this.activity;
    // A null activity means the bindings were already cleared, so a repeated call fails loudly
    // instead of doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.titleBar = null;
    activity.newUserid = null;
    activity.number = null;
    activity.go = null;
  }
}
