/*
 * Connects the view holder's widget fields to the child views of one inflated list row, and later
 * releases them. The constructor looks up each child by its id in the row view, checks it has the
 * expected widget type, and stores it in the matching field of the holder. unbind reverses that by
 * nulling the same fields. It may run only once per binding: a second call throws.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.solnofen.R;

public class HomeListAdapters$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Kept until unbind, where null then marks the bindings as already cleared.
   */
  private HomeListAdapters.ViewHolder target;

  @UiThread
  public HomeListAdapters$ViewHolder_ViewBinding(HomeListAdapters.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with an exception
    // whose message uses the quoted field description. All seventeen fields must therefore exist
    // in the row layout.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    target.productShop = Utils.findRequiredViewAsType(source, R.id.product_shop, "field 'productShop'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    target.quanLinearLayout = Utils.findRequiredViewAsType(source, R.id.quanLinearLayout, "field 'quanLinearLayout'", LinearLayout.class);
    target.imgviewRelativeLayout = Utils.findRequiredViewAsType(source, R.id.imgviewRelativeLayout, "field 'imgviewRelativeLayout'", RelativeLayout.class);
    target.videoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.videoRelativeLayout, "field 'videoRelativeLayout'", RelativeLayout.class);
    target.chengjiaoLinearLayout = Utils.findRequiredViewAsType(source, R.id.chengjiaoLinearLayout, "field 'chengjiaoLinearLayout'", LinearLayout.class);
    target.chengjiaoTextView = Utils.findRequiredViewAsType(source, R.id.chengjiaoTextView, "field 'chengjiaoTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.fenxiangTextView = Utils.findRequiredViewAsType(source, R.id.fenxiangTextView, "field 'fenxiangTextView'", TextView.class);
    target.typeImageView = Utils.findRequiredViewAsType(source, R.id.typeImageView, "field 'typeImageView'", ImageView.class);
    target.text1TextView = Utils.findRequiredViewAsType(source, R.id.text1TextView, "field 'text1TextView'", TextView.class);
    target.text2TextView = Utils.findRequiredViewAsType(source, R.id.text2TextView, "field 'text2TextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapters.ViewHolder target = this.target;
    // Guards against a second unbind. Reading the field into a local first lets the method clear
    // it before touching the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops the holder from keeping the row's view tree reachable
    // after unbinding.
    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.huaxian = null;
    target.productCollection = null;
    target.productShop = null;
    target.chanpin = null;
    target.quanLinearLayout = null;
    target.imgviewRelativeLayout = null;
    target.videoRelativeLayout = null;
    target.chengjiaoLinearLayout = null;
    target.chengjiaoTextView = null;
    target.textTextView = null;
    target.fenxiangTextView = null;
    target.typeImageView = null;
    target.text1TextView = null;
    target.text2TextView = null;
  }
}
