/*
 * Butter Knife view binding for ReceiptRecordsActivity. It assigns the title bar, list and
 * pull-to-refresh layout from the given root by id and clears them in unbind. The empty-state view
 * is not covered here, because the activity finds it itself.
 */
package com.zd.app.mall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.ui.view.TitleBarView;

public class ReceiptRecordsActivity_ViewBinding implements Unbinder {
    public ReceiptRecordsActivity target;

    @UiThread
    public ReceiptRecordsActivity_ViewBinding(ReceiptRecordsActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'",
                TitleBarView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'",
                PullableListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view,
                "field 'refreshView'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptRecordsActivity target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.listView = null;
        target.refreshView = null;
    }
}
