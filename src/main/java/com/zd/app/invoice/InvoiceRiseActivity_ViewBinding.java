/*
 * Binds and unbinds the single title_bar view of InvoiceRiseActivity: the constructor looks it up
 * by id as a required TitleBarView, and unbind nulls it and the target, throwing if called a
 * second time.
 */
package com.zd.app.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

public class InvoiceRiseActivity_ViewBinding implements Unbinder {
  public InvoiceRiseActivity target;

  @UiThread
  public InvoiceRiseActivity_ViewBinding(InvoiceRiseActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name if the layout lacks this id or the view found is not a
    // TitleBarView.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceRiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
  }
}
