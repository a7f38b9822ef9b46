/*
 * Binds every view field of the grid adapter's row holder to its view in an inflated row, and
 * later releases those references. The constructor looks up each field under the row's root view
 * by id and expected class, so the holder is ready to use once it returns. unbind drops the
 * holder's references and may run only once per binding. ButterKnife.bind in the holder's
 * constructor creates this binding, so the row layout must contain every id listed here, with the
 * class listed for it.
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
import com.zd.app.solnofen.malltab.adapter.ShoppingGridViewAdapter.ViewHolder;

/**
 * Implements Unbinder so whoever keeps the binding can release the row's views through one call.
 */
public class ShoppingGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  public ViewHolder target;

  /**
   * Must run on the UI thread. Each lookup searches source's view tree for the id and casts the
   * view to the given class. A missing id or a view of another class throws at once, with the
   * quoted field name in the message. A layout change that drops or retypes a view therefore fails
   * here, when the row is first inflated, rather than later in getView.
   */
  @UiThread
  public ShoppingGridViewAdapter$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // These are the left-column card's views. Each one has a partner ending in 1 for the
    // right-column card; getView fills both cards the same way, so the two sets must stay in step.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    target.productShop = Utils.findRequiredViewAsType(source, R.id.product_shop, "field 'productShop'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    // These are the right-column counterparts of the views above, bound from ids ending in 1.
    target.productImg1 = Utils.findRequiredViewAsType(source, R.id.product_img1, "field 'productImg1'", ImageView.class);
    target.productName1 = Utils.findRequiredViewAsType(source, R.id.product_name1, "field 'productName1'", TextView.class);
    target.productPrice1 = Utils.findRequiredViewAsType(source, R.id.product_price1, "field 'productPrice1'", TextView.class);
    target.huaxian1 = Utils.findRequiredViewAsType(source, R.id.huaxian1, "field 'huaxian1'", TextView.class);
    target.productCollection1 = Utils.findRequiredViewAsType(source, R.id.product_collection1, "field 'productCollection1'", TextView.class);
    target.productShop1 = Utils.findRequiredViewAsType(source, R.id.product_shop1, "field 'productShop1'", TextView.class);
    target.chanpin1 = Utils.findRequiredViewAsType(source, R.id.chanpin1, "field 'chanpin1'", LinearLayout.class);
    target.fenxiangTextView = Utils.findRequiredViewAsType(source, R.id.fenxiangTextView, "field 'fenxiangTextView'", TextView.class);
    target.fenxiangTextView1 = Utils.findRequiredViewAsType(source, R.id.fenxiangTextView1, "field 'fenxiangTextView1'", TextView.class);
    target.quanLinearLayout = Utils.findRequiredViewAsType(source, R.id.quanLinearLayout, "field 'quanLinearLayout'", LinearLayout.class);
    target.quanLinearLayout1 = Utils.findRequiredViewAsType(source, R.id.quanLinearLayout1, "field 'quanLinearLayout1'", LinearLayout.class);
    target.imgviewRelativeLayout = Utils.findRequiredViewAsType(source, R.id.imgviewRelativeLayout, "field 'imgviewRelativeLayout'", RelativeLayout.class);
    target.videoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.videoRelativeLayout, "field 'videoRelativeLayout'", RelativeLayout.class);
    target.imgviewRelativeLayout1 = Utils.findRequiredViewAsType(source, R.id.imgviewRelativeLayout1, "field 'imgviewRelativeLayout1'", RelativeLayout.class);
    target.videoRelativeLayout1 = Utils.findRequiredViewAsType(source, R.id.videoRelativeLayout1, "field 'videoRelativeLayout1'", RelativeLayout.class);
    target.typeImageView = Utils.findRequiredViewAsType(source, R.id.typeImageView, "field 'typeImageView'", ImageView.class);
    target.text1TextView = Utils.findRequiredViewAsType(source, R.id.text1TextView, "field 'text1TextView'", TextView.class);
    target.text2TextView = Utils.findRequiredViewAsType(source, R.id.text2TextView, "field 'text2TextView'", TextView.class);
    target.typeImageView1 = Utils.findRequiredViewAsType(source, R.id.typeImageView1, "field 'typeImageView1'", ImageView.class);
    target.text1TextView1 = Utils.findRequiredViewAsType(source, R.id.text1TextView1, "field 'text1TextView1'", TextView.class);
    target.text2TextView1 = Utils.findRequiredViewAsType(source, R.id.text2TextView1, "field 'text2TextView1'", TextView.class);
  }

  /**
   * Callers may chain to this override but must call super. A second call on the same binding
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    // A null target means unbind already ran, so this is a double release.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before its fields, so any later call takes the throwing branch above
    // instead of touching the holder again.
    this.target = null;

    // Nulling each view reference lets the row's views be collected even while the holder object
    // itself is still reachable.
    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.huaxian = null;
    target.productCollection = null;
    target.productShop = null;
    target.chanpin = null;
    target.productImg1 = null;
    target.productName1 = null;
    target.productPrice1 = null;
    target.huaxian1 = null;
    target.productCollection1 = null;
    target.productShop1 = null;
    target.chanpin1 = null;
    target.fenxiangTextView = null;
    target.fenxiangTextView1 = null;
    target.quanLinearLayout = null;
    target.quanLinearLayout1 = null;
    target.imgviewRelativeLayout = null;
    target.videoRelativeLayout = null;
    target.imgviewRelativeLayout1 = null;
    target.videoRelativeLayout1 = null;
    target.typeImageView = null;
    target.text1TextView = null;
    target.text2TextView = null;
    target.typeImageView1 = null;
    target.text1TextView1 = null;
    target.text2TextView1 = null;
  }
}
