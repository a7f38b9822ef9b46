/*
 * Fills the four view fields of a MallCategoryAdapter.ViewHolder from a row's root view and nulls
 * them on unbind. Only categoryName is cast to TextView; the other three stay plain View
 * references.
 */
package com.zd.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class MallCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind. A second unbind finds null here and
   * throws IllegalStateException.
   */
  public MallCategoryAdapter.ViewHolder holder;

  @UiThread
  public MallCategoryAdapter$ViewHolder_ViewBinding(MallCategoryAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    holder.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    holder.productChoose = Utils.findRequiredView(source, R.id.product_choose, "field 'productChoose'");
    holder.itemBody = Utils.findRequiredView(source, R.id.item_body, "field 'itemBody'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCategoryAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.leftView = null;
    holder.categoryName = null;
    holder.productChoose = null;
    holder.itemBody = null;
  }
}
