/*
 * Wires a LocalMainFragment to its layout: the constructor finds the tab layout, pager, size label
 * and two buttons in the source view, stores them in the fragment's fields, and attaches click
 * listeners that call the fragment's onClick and tv_preview methods. unbind reverses this once,
 * clearing those fields and detaching the listeners.
 */
package com.zd.app.qq_file.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zd.app.common.R;

public class LocalMainFragment_ViewBinding implements Unbinder {
  public LocalMainFragment target;

  /**
   * Kept here so unbind can detach the send button's listener after the fragment's own field has
   * been nulled.
   */
  public View viewTvSend;

  public View viewTvPreview;

  @UiThread
  public LocalMainFragment_ViewBinding(final LocalMainFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_myfile, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_myfile, "field 'mViewPager'", ViewPager.class);
    target.tv_all_size = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tv_all_size'", TextView.class);
    // A missing id makes this throw, and the description names both the field and the method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    viewTvSend = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tv_preview' and method 'tv_preview'");
    target.tv_preview = Utils.castView(view, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    viewTvPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tv_preview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMainFragment target = this.target;
    // Because target is nulled below, a second unbind call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tv_all_size = null;
    target.tv_send = null;
    target.tv_preview = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewTvPreview.setOnClickListener(null);
    viewTvPreview = null;
  }
}
