/*
 * Connects the five view fields of a MallNewGoodsAdapter.ViewHolder to child views of a row,
 * casting productLogo to RoundImageView and itemBody to LinearLayout, and clears them on unbind.
 * The constructor runs once per holder. unbind nulls the stored holder before the fields, so a
 * repeated call throws instead of clearing twice.
 */
package com.zd.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.shop.R;

public class MallNewGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and null afterwards.
   */
  public MallNewGoodsAdapter.ViewHolder holder;

  @UiThread
  public MallNewGoodsAdapter$ViewHolder_ViewBinding(MallNewGoodsAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    holder.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", RoundImageView.class);
    holder.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    holder.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    holder.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallNewGoodsAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.leftView = null;
    holder.productLogo = null;
    holder.productName = null;
    holder.productPrice = null;
    holder.itemBody = null;
  }
}
