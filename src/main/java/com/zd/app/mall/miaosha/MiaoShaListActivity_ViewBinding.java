/*
 * Connects MiaoShaListActivity's five bound view fields to views found under a given root, and
 * unbind sets them back to null. findRequiredViewAsType throws when a view with that id is missing
 * or has another type, so a layout lacking one of these views fails when binding rather than at
 * first use. The target is kept only until unbind.
 */
package com.zd.app.mall.miaosha;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.my.view.NoDataView;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.ui.view.TitleBarView;

public class MiaoShaListActivity_ViewBinding implements Unbinder {

    public MiaoShaListActivity target;

    @UiThread
    public MiaoShaListActivity_ViewBinding(MiaoShaListActivity target, View source) {
        this.target = target;
        target.mTitleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullableListView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
        target.mDataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'mDataView'", LinearLayout.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", NoDataView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiaoShaListActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a later unbind call fails at the check above.
        this.target = null;

        target.mTitleBar = null;
        target.mListView = null;
        target.mRefreshView = null;
        target.mDataView = null;
        target.mNoDataView = null;
    }
}
