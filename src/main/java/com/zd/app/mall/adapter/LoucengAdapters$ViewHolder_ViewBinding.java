/*
 * Binds the views of one LoucengAdapters cell to the holder's fields and clears them again. The
 * constructor looks each view up by id in source, and findRequiredViewAsType throws if a view is
 * missing or has another type. unbind nulls the target and every field, so the holder no longer
 * keeps the views.
 */
package com.zd.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class LoucengAdapters$ViewHolder_ViewBinding implements Unbinder {
  public LoucengAdapters.ViewHolder target;

  @UiThread
  public LoucengAdapters$ViewHolder_ViewBinding(LoucengAdapters.ViewHolder target, View source) {
    this.target = target;

    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoucengAdapters.ViewHolder target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.huaxian = null;
    target.chanpin = null;
  }
}
