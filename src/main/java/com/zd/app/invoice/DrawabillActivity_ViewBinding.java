/*
 * Points DrawabillActivity's title_bar field at the view found in source, and clears it on unbind.
 * Since target is nulled before the field is cleared, a second unbind throws
 * IllegalStateException.
 */
package com.zd.app.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

/**
 * Binds title_bar for DrawabillActivity. The view is required, so binding fails if the layout
 * lacks R.id.title_bar.
 */
public class DrawabillActivity_ViewBinding implements Unbinder {
  public DrawabillActivity target;

  @UiThread
  public DrawabillActivity_ViewBinding(DrawabillActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception when lookup or cast fails.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawabillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
  }
}
