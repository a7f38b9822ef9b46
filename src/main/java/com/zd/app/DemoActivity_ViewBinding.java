/*
 * Binding for DemoActivity that ButterKnife.bind builds: it sets image and hooks the submit and
 * phone_login buttons to onViewClicked. It keeps both button views so unbind can remove their
 * listeners and drop every reference. A second unbind throws.
 */
package com.zd.app;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.auth.R;

public class DemoActivity_ViewBinding implements Unbinder {
  public DemoActivity target;

  public View submitView;

  public View phoneLoginView;

  @UiThread
  public DemoActivity_ViewBinding(final DemoActivity target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, com.zongdashangcheng.app.R.id.submit, "method 'onViewClicked'");
    submitView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zongdashangcheng.app.R.id.phone_login, "method 'onViewClicked'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    // Clearing the listeners removes the references they hold to target.
    submitView.setOnClickListener(null);
    submitView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
  }
}
