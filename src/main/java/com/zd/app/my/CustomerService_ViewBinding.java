/*
 * Binds CustomerService's title bar and service list to views found under a source view by id, and
 * clears them again on unbind. findRequiredViewAsType fails when a view is absent or of the wrong
 * type.
 */
package com.zd.app.my;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class CustomerService_ViewBinding implements Unbinder {
  public CustomerService target;

  @UiThread
  public CustomerService_ViewBinding(CustomerService target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.server_list = Utils.findRequiredViewAsType(source, R.id.server_list, "field 'server_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerService target = this.target;
    // The target is cleared here, so a second unbind throws IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.server_list = null;
  }
}
