/*
 * Binds the four views of a NewProductsGridViewAdapter.ViewHolder to the child views of an
 * inflated grid item, and clears them again. The constructor looks up each view by id in source
 * and assigns it to the holder's field. unbind nulls those fields and its own target reference, so
 * a second unbind throws IllegalStateException.
 */
package com.zd.app.base.fragment.mall.adapter.hot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class NewProductsGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public NewProductsGridViewAdapter.ViewHolder target;

  @UiThread
  public NewProductsGridViewAdapter$ViewHolder_ViewBinding(NewProductsGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mOtherBuyCount = Utils.findRequiredViewAsType(source, R.id.other_buy_count, "field 'mOtherBuyCount'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'mProductLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewProductsGridViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mPrice = null;
    target.mOtherBuyCount = null;
    target.mProductLayout = null;
  }
}
