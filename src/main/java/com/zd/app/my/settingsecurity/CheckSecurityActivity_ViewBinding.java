/*
 * Butter Knife binding for CheckSecurityActivity. It fills the three question TextViews from
 * source and routes back and next clicks to onViewClicked through debouncing listeners, storing
 * neither clickable view in an activity field. unbind nulls the fields and detaches the listeners.
 */
package com.zd.app.my.settingsecurity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class CheckSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, so a repeated unbind can be detected.
   */
  public CheckSecurityActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  public View viewImgBack;

  public View viewRegisterNext;

  @UiThread
  public CheckSecurityActivity_ViewBinding(final CheckSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.mibao = Utils.findRequiredViewAsType(source, R.id.mibao, "field 'mibao'", TextView.class);
    target.mibao2 = Utils.findRequiredViewAsType(source, R.id.mibao2, "field 'mibao2'", TextView.class);
    target.mibao3 = Utils.findRequiredViewAsType(source, R.id.mibao3, "field 'mibao3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_next, "method 'onViewClicked'");
    viewRegisterNext = view;
    // Debounced like the back button, so a quick double tap on Next starts CheckPhoneActivity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CheckSecurityActivity target = this.target;
    // Calling unbind a second time throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mibao = null;
    target.mibao2 = null;
    target.mibao3 = null;

    // Detaching listeners drops the anonymous classes that hold the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewRegisterNext.setOnClickListener(null);
    viewRegisterNext = null;
  }
}
