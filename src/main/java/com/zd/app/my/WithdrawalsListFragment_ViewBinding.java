/*
 * Fills WithdrawalsListFragment's listview, ptrl and title from the inflated view by id, each cast
 * to its field type. The lookup throws if a view is missing. unbind nulls the three fields and may
 * run only once.
 */
package com.zd.app.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zongdashangcheng.app.R;

public class WithdrawalsListFragment_ViewBinding implements Unbinder {
  public WithdrawalsListFragment target;

  @UiThread
  public WithdrawalsListFragment_ViewBinding(WithdrawalsListFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", PullableListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsListFragment target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.ptrl = null;
    target.title = null;
  }
}
