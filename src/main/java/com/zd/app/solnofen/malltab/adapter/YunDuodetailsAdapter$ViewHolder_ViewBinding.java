/*
 * Binds eight views of a product row into YunDuodetailsAdapter.ViewHolder with ButterKnife:
 * productImg, productName, fenxiangTextView, chanpin, productPrice, huaxian, productLook and
 * productShop. unbind nulls all eight.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.solnofen.R;

public class YunDuodetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public YunDuodetailsAdapter.ViewHolder target;

  @UiThread
  public YunDuodetailsAdapter$ViewHolder_ViewBinding(YunDuodetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view type differs, so the row layout must
    // contain all eight ids. ButterKnife.bind in the holder's constructor runs this code before
    // huaxian is styled there.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.fenxiangTextView = Utils.findRequiredViewAsType(source, R.id.fenxiangTextView, "field 'fenxiangTextView'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productLook = Utils.findRequiredViewAsType(source, R.id.product_look, "field 'productLook'", TextView.class);
    target.productShop = Utils.findRequiredViewAsType(source, R.id.product_shop, "field 'productShop'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    YunDuodetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw, so the eight fields are released only
    // once.
    this.target = null;

    target.productImg = null;
    target.productName = null;
    target.fenxiangTextView = null;
    target.chanpin = null;
    target.productPrice = null;
    target.huaxian = null;
    target.productLook = null;
    target.productShop = null;
  }
}
