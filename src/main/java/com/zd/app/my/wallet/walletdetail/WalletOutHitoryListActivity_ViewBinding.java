/*
 * Binds the title bar, pullable list and refresh container of WalletOutHitoryListActivity by id.
 * unbind nulls them and throws if it is called twice.
 */
package com.zd.app.my.wallet.walletdetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class WalletOutHitoryListActivity_ViewBinding implements Unbinder {
  public WalletOutHitoryListActivity activity;

  /**
   * Each lookup throws if its id is missing from source or the view is not the expected type. For
   * example, a list_view that is a plain ListView fails the PullableListView cast.
   */
  @UiThread
  public WalletOutHitoryListActivity_ViewBinding(WalletOutHitoryListActivity activity, View source) {
    this.activity = activity;

    activity.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    activity.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullableListView.class);
    activity.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletOutHitoryListActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first marks the binding as used, so a second unbind fails the check above.
    this.activity = null;

    activity.titleBarView = null;
    activity.listView = null;
    activity.ptrl = null;
  }
}
