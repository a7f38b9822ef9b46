/*
 * Binds GongGaoListActivity's five view fields by resource id and clears them again on unbind. The
 * constructor fills the target's fields from source. unbind sets this.target to null before
 * clearing each field, so a second unbind call throws instead of running again.
 */
package com.zd.app.mall;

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

public class GongGaoListActivity_ViewBinding implements Unbinder {
    public GongGaoListActivity target;

    @UiThread
    public GongGaoListActivity_ViewBinding(GongGaoListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if source has no view with this id or the view is of
        // another type; the quoted field name goes into that failure message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullableListView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
        target.mDataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'mDataView'", LinearLayout.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", NoDataView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GongGaoListActivity target = this.target;
        // unbind is one-shot: target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mListView = null;
        target.mRefreshView = null;
        target.mDataView = null;
        target.mNoDataView = null;
    }
}
