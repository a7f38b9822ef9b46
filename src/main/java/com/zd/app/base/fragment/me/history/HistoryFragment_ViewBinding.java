/*
 * Looks up HistoryFragment's top bar and list view by id from the root view and assigns them. On
 * unbind it nulls both fields and its own target.
 */
package com.zd.app.base.fragment.me.history;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zongdashangcheng.app.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  public HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view isn't of the given class, naming the field in the
    // error.
    target.mHistoryTopbar = Utils.findRequiredViewAsType(source, R.id.history_topbar, "field 'mHistoryTopbar'", TopBackBar.class);
    target.mHistoryLs = Utils.findRequiredViewAsType(source, R.id.history_ls, "field 'mHistoryLs'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryTopbar = null;
    target.mHistoryLs = null;
  }
}
