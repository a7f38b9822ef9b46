/*
 * Binds the holder of the wholesale table header to its layout. The constructor finds the required
 * product_class_name TextView and item_body LinearLayout and stores them on the holder. unbind
 * nulls both fields and the target.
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

public class ProductDetailPiFaTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductDetailPiFaTitleAdapter.ViewHolder target;

  @UiThread
  public ProductDetailPiFaTitleAdapter$ViewHolder_ViewBinding(
      ProductDetailPiFaTitleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.productClassName = Utils.findRequiredViewAsType(source, R.id.product_class_name, "field 'productClassName'", TextView.class);
    // Each lookup fails with an exception if the layout lacks that id or the view there has
    // another type.
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailPiFaTitleAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productClassName = null;
    target.itemBody = null;
  }
}
