/*
 * Looks up the two text views of one ProductDetailPiFaAdapter row and stores them in the holder.
 * Both ids are required, and a missing one makes findRequiredViewAsType throw. unbind nulls the
 * fields and its own target, so calling it twice throws.
 */
package com.zd.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class ProductDetailPiFaAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductDetailPiFaAdapter.ViewHolder target;

  @UiThread
  public ProductDetailPiFaAdapter$ViewHolder_ViewBinding(ProductDetailPiFaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.productClassNum = Utils.findRequiredViewAsType(source, R.id.product_class_num, "field 'productClassNum'", TextView.class);
    target.productClassPrice = Utils.findRequiredViewAsType(source, R.id.product_class_price, "field 'productClassPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailPiFaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productClassNum = null;
    target.productClassPrice = null;
  }
}
