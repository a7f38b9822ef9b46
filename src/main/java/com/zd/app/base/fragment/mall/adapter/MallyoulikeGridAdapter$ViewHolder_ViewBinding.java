/*
 * Fills the six view fields of a MallyoulikeGridAdapter$ViewHolder from an item view and empties
 * them on unbind. It follows the same pattern as the goods holder binding, without the price unit
 * and sold count.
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

public class MallyoulikeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MallyoulikeGridAdapter$ViewHolder target;

  /**
   * Throws if any of the six ids is absent from source or names a view of another type.
   */
  @UiThread
  public MallyoulikeGridAdapter$ViewHolder_ViewBinding(MallyoulikeGridAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", RoundImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and clearing target first makes unbind one-shot: a repeat call throws "Bindings
    // already cleared."
    MallyoulikeGridAdapter$ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.productLogo = null;
    target.productName = null;
    target.productPrice = null;
    target.xiaoshu = null;
    target.huaxian = null;
    target.itemBody = null;
  }
}
