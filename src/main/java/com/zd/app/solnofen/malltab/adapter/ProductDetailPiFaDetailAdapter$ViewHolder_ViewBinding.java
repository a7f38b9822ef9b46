/*
 * Connects a ProductDetailPiFaDetailAdapter.ViewHolder to its row views through ButterKnife. The
 * constructor looks up the name text and the body layout by id and stores them on the holder, and
 * unbind drops those references once.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.solnofen.R;

public class ProductDetailPiFaDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductDetailPiFaDetailAdapter.ViewHolder target;

  @UiThread
  public ProductDetailPiFaDetailAdapter$ViewHolder_ViewBinding(ProductDetailPiFaDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.productClassName = Utils.findRequiredViewAsType(source, R.id.product_class_name, "field 'productClassName'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ProductDetailPiFaDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productClassName = null;
    target.itemBody = null;
  }
}
