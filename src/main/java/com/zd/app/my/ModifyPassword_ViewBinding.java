/*
 * ButterKnife-style binder for ModifyPassword: the constructor looks up the title bar and two
 * clickable rows in the given source view and routes their clicks to target.onClick. The two row
 * views are kept in fields so that unbind() can detach their listeners and null out every
 * reference it set.
 */
package com.zd.app.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class ModifyPassword_ViewBinding implements Unbinder {
  public ModifyPassword target;

  /**
   * Kept only so unbind() can clear this view's click listener.
   */
  public View loginPasswordView;

  public View payPasswordView;

  @UiThread
  public ModifyPassword_ViewBinding(final ModifyPassword target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout, so a layout change fails at
    // bind time rather than later.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.denglumimaxiugai, "method 'onClick'");
    loginPasswordView = view;
    // The debouncing base class drops a click that arrives while an earlier click is still
    // pending, which stops double taps from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhifumimaxiugai, "method 'onClick'");
    payPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPassword target = this.target;
    // A second unbind() throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;

    loginPasswordView.setOnClickListener(null);
    loginPasswordView = null;
    payPasswordView.setOnClickListener(null);
    payPasswordView = null;
  }
}
