/*
 * Fills the five view fields of a Category_ListAdapter row holder from an inflated row, and clears
 * them again on unbind. ButterKnife.bind in the holder's constructor creates this object, the
 * constructor looks up each id under source, and unbind later drops the same five references.
 */
package com.zd.app.mall.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class Category_ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public Category_ListAdapter.ViewHolder target;

  @UiThread
  public Category_ListAdapter$ViewHolder_ViewBinding(Category_ListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout has no view with that id or the view is of another
    // type, so the layout and the holder must stay in step.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productShop = Utils.findRequiredViewAsType(source, R.id.product_shop, "field 'productShop'", TextView.class);
    target.productGotoChat = Utils.findRequiredViewAsType(source, R.id.product_goto_chat, "field 'productGotoChat'", Button.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Category_ListAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call reaches this
    // check and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.productName = null;
    target.productShop = null;
    target.productGotoChat = null;
    target.chanpin = null;
  }
}
