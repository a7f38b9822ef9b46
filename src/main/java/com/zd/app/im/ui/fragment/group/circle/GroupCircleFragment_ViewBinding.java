/*
 * Finds the fragment's title bar, list and refresh layout in the inflated view and stores them in
 * its fields. unbind sets those fields to null, and a second unbind throws IllegalStateException.
 */
package com.zd.app.im.ui.fragment.group.circle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.xsyimlibray.R;

/**
 * 朋友圈
 */
public class GroupCircleFragment_ViewBinding implements Unbinder {
    public GroupCircleFragment fragment;

    @UiThread
    public GroupCircleFragment_ViewBinding(GroupCircleFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType fails if the view is missing or has the wrong type; the quoted
        // text names the field in that error.
        fragment.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TopBackBar.class);
        fragment.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullableListView.class);
        fragment.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupCircleFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.mTitleBar = null;
        fragment.mListView = null;
        fragment.mRefreshView = null;
    }
}
