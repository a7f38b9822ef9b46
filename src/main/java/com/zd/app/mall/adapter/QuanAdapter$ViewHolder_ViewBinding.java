/*
 * Binds the QuanAdapter item holder to its layout. The constructor finds the required tvName
 * TextView and cbCheck CheckBox and stores them, and unbind nulls both fields and the target.
 */
package com.zd.app.mall.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class QuanAdapter$ViewHolder_ViewBinding implements Unbinder {
  public QuanAdapter.ViewHolder target;

  @UiThread
  public QuanAdapter$ViewHolder_ViewBinding(QuanAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cbCheck, "field 'cbCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuanAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.cbCheck = null;
  }
}
