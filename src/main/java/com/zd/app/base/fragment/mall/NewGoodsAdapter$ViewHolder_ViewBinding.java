/*
 * Wires the four view fields of a NewGoodsAdapter.ViewHolder to the child views under a row's root
 * view, and clears them again on unbind. The constructor must run first. unbind works only once,
 * because it nulls the stored holder and a second call throws IllegalStateException.
 */
package com.zd.app.base.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class NewGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  public NewGoodsAdapter.ViewHolder holder;

  @UiThread
  public NewGoodsAdapter$ViewHolder_ViewBinding(NewGoodsAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is missing or the view has another class, and the quoted field
    // text names the field in the error.
    holder.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    holder.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    holder.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    holder.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGoodsAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.productImg = null;
    holder.productPrice = null;
    holder.productName = null;
    holder.itemBody = null;
  }
}
