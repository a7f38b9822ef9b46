/*
 * Wires each view field of a HomeListAdapter row holder to the matching child of an inflated row,
 * and later clears those references. The constructor looks up every id in the given source view
 * and casts it to the field's widget type. unbind then drops the holder and nulls the same fields,
 * so it may run only once per binding.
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

public class HomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    public HomeListAdapter.ViewHolder target;

    @UiThread
    public HomeListAdapter$ViewHolder_ViewBinding(HomeListAdapter.ViewHolder target, View source) {
        // The holder is stored before the lookups so unbind can reach it. Each lookup below throws
        // an exception naming the quoted field if the id is absent from source or the view is not
        // of the given class, so a layout missing any of these ids cannot be bound.
        this.target = target;

        target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
        target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
        target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
        target.productLook = Utils.findRequiredViewAsType(source, R.id.product_look, "field 'productLook'", TextView.class);
        target.productShop = Utils.findRequiredViewAsType(source, R.id.product_shop, "field 'productShop'", TextView.class);
        target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
        target.quanLinearLayout = Utils.findRequiredViewAsType(source, R.id.quanLinearLayout, "field 'quanLinearLayout'", LinearLayout.class);
        target.videoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.videoRelativeLayout, "field 'videoRelativeLayout'", RelativeLayout.class);
        target.fenxiangTextView = Utils.findRequiredViewAsType(source, R.id.fenxiangTextView, "field 'fenxiangTextView'", TextView.class);
        target.typeImageView = Utils.findRequiredViewAsType(source, R.id.typeImageView, "field 'typeImageView'", ImageView.class);
        target.text1TextView = Utils.findRequiredViewAsType(source, R.id.text1TextView, "field 'text1TextView'", TextView.class);
        target.text2TextView = Utils.findRequiredViewAsType(source, R.id.text2TextView, "field 'text2TextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeListAdapter.ViewHolder target = this.target;
        // A cleared binding fails on a second unbind instead of silently returning.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productImg = null;
        target.productName = null;
        target.productPrice = null;
        target.huaxian = null;
        target.productLook = null;
        target.productShop = null;
        target.chanpin = null;
        target.quanLinearLayout = null;
        target.videoRelativeLayout = null;
        target.fenxiangTextView = null;
        target.typeImageView = null;
        target.text1TextView = null;
        target.text2TextView = null;
    }
}
