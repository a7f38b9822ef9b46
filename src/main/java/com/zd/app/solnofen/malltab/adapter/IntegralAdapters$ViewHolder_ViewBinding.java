/*
 * Connects the twelve views of one IntegralAdapters row to the fields of its ViewHolder, and later
 * disconnects them. The constructor looks up every id in the row view and stops at the first one
 * that is missing or of the wrong class. unbind releases the holder and nulls each field it
 * filled. unbind may run only once per binding.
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

/**
 * ButterKnife.bind reaches this class through the holder's binary name followed by _ViewBinding,
 * and passes the holder and the row view to its constructor.
 */
public class IntegralAdapters$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind. A null value here is how unbind
   * detects a second call.
   */
  public IntegralAdapters.ViewHolder target;

  @UiThread
  public IntegralAdapters$ViewHolder_ViewBinding(IntegralAdapters.ViewHolder target, View source) {
    this.target = target;

    // These lookups use R ids, while the holder's @BindView annotations name R2 ids for the same
    // views. A missing view, or one that is not of the given class, throws IllegalStateException.
    // The quoted field text becomes part of that message.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    target.productShop = Utils.findRequiredViewAsType(source, R.id.product_shop, "field 'productShop'", TextView.class);
    target.fenxiangTextView = Utils.findRequiredViewAsType(source, R.id.fenxiangTextView, "field 'fenxiangTextView'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    target.quanLinearLayout = Utils.findRequiredViewAsType(source, R.id.quanLinearLayout, "field 'quanLinearLayout'", LinearLayout.class);
    target.typeImageView = Utils.findRequiredViewAsType(source, R.id.typeImageView, "field 'typeImageView'", ImageView.class);
    target.text1TextView = Utils.findRequiredViewAsType(source, R.id.text1TextView, "field 'text1TextView'", TextView.class);
    target.text2TextView = Utils.findRequiredViewAsType(source, R.id.text2TextView, "field 'text2TextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralAdapters.ViewHolder target = this.target;
    // The check and the clearing together make unbind single-use: a second call throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder no longer keeps the row's views reachable.
    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.huaxian = null;
    target.productCollection = null;
    target.productShop = null;
    target.fenxiangTextView = null;
    target.chanpin = null;
    target.quanLinearLayout = null;
    target.typeImageView = null;
    target.text1TextView = null;
    target.text2TextView = null;
  }
}
