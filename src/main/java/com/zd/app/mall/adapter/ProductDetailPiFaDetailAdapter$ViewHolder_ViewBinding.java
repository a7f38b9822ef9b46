/*
 * Binds the name text and the item_body layout of one ProductDetailPiFaDetailAdapter cell to the
 * holder, and findRequiredViewAsType throws if either is missing. The holder's constructor sizes
 * itemBody right after binding, so this lookup must succeed first. unbind can run only once.
 */
package com.zd.app.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class ProductDetailPiFaDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductDetailPiFaDetailAdapter.ViewHolder target;

  @UiThread
  public ProductDetailPiFaDetailAdapter$ViewHolder_ViewBinding(
      ProductDetailPiFaDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.productClassName = Utils.findRequiredViewAsType(source, R.id.product_class_name, "field 'productClassName'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailPiFaDetailAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productClassName = null;
    target.itemBody = null;
  }
}
