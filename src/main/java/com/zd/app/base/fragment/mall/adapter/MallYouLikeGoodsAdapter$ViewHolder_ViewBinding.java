/*
 * Connects a MallYouLikeGoodsAdapter.ViewHolder to the views of its item layout. The
 * ButterKnife.bind call in the holder's constructor reaches this class, and its constructor fills
 * every view field by id. unbind later sets all of those fields back to null. One instance serves
 * one holder, and unbind may run only once.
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

public class MallYouLikeGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MallYouLikeGoodsAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, so the
   * layout must contain all eight views.
   */
  @UiThread
  public MallYouLikeGoodsAdapter$ViewHolder_ViewBinding(
          MallYouLikeGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", RoundImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.tvYiShou = Utils.findRequiredViewAsType(source, R.id.tvYiShou, "field 'tvYiShou'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // repeating.
    MallYouLikeGoodsAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.productLogo = null;
    target.productName = null;
    target.priceUnit = null;
    target.productPrice = null;
    target.xiaoshu = null;
    target.huaxian = null;
    target.tvYiShou = null;
    target.itemBody = null;
  }
}
