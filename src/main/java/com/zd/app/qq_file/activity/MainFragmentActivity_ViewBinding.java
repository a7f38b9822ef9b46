/*
 * Binds four views from a layout root into fields of MainFragmentActivity and clears them again on
 * unbind. The constructor looks up each view by id and required type. unbind nulls those fields
 * and may run only once.
 */
package com.zd.app.qq_file.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.common.R;

public class MainFragmentActivity_ViewBinding implements Unbinder {
  public MainFragmentActivity target;

  @UiThread
  public MainFragmentActivity_ViewBinding(MainFragmentActivity target, View source) {
    this.target = target;

    // Each lookup throws at construction if the id is absent under source or the view is not of
    // the given class. The quoted text names the field in that error.
    target.main_viewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'main_viewpager'", ViewPager.class);
    target.main_top_rg = Utils.findRequiredViewAsType(source, R.id.main_top_rg, "field 'main_top_rg'", RadioGroup.class);
    target.top_rg_a = Utils.findRequiredViewAsType(source, R.id.top_rg_a, "field 'top_rg_a'", RadioButton.class);
    target.top_rg_b = Utils.findRequiredViewAsType(source, R.id.top_rg_b, "field 'top_rg_b'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentActivity target = this.target;
    // A second unbind finds target already nulled by the line below and fails here rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_viewpager = null;
    target.main_top_rg = null;
    target.top_rg_a = null;
    target.top_rg_b = null;
  }
}
