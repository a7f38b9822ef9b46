/*
 * Binds the spec row holder to its layout. The constructor finds the required product_class_name
 * TextView and product_choice CustomListView and stores them on the holder. unbind nulls both
 * fields and the target, and throws if the bindings were already cleared.
 */
package com.zd.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.CustomListView;

public class ProductSpecAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductSpecAdapter.ViewHolder target;

  @UiThread
  public ProductSpecAdapter$ViewHolder_ViewBinding(ProductSpecAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the layout lacks that id or the view there has
    // another type.
    target.productClasName = Utils.findRequiredViewAsType(source, R.id.product_class_name, "field 'productClasName'", TextView.class);
    target.product_choice = Utils.findRequiredViewAsType(source, R.id.product_choice, "field 'product_choice'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSpecAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productClasName = null;
    target.product_choice = null;
  }
}
