/*
 * Binds the holder of the wholesale price row to its layout and releases it again. The constructor
 * finds the required item_body view as a RecyclerView and stores the holder; unbind clears the
 * holder's field and the stored target.
 */
package com.zd.app.mall.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class ProductDetailPiFaPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductDetailPiFaPriceAdapter.ViewHolder target;

  @UiThread
  public ProductDetailPiFaPriceAdapter$ViewHolder_ViewBinding(
      ProductDetailPiFaPriceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailPiFaPriceAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBody = null;
  }
}
