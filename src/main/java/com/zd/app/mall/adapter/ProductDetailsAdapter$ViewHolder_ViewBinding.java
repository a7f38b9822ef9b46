/*
 * Binds the holder of the product grid item to its layout. The constructor finds seven required
 * views by resource id, a RoundImageView, five TextViews and a LinearLayout, and stores each in
 * the matching holder field. unbind nulls all seven fields and the target.
 */
package com.zd.app.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.shop.R;

public class ProductDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductDetailsAdapter.ViewHolder target;

  @UiThread
  public ProductDetailsAdapter$ViewHolder_ViewBinding(ProductDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view has
    // another type, so the item layout must contain all seven views.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", RoundImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    target.tv_xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'tv_xiaoshu'", TextView.class);
    target.tv_huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'tv_huaxian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the holder no longer refers to the row's views.
    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.productCollection = null;
    target.chanpin = null;
    target.tv_xiaoshu = null;
    target.tv_huaxian = null;
  }
}
