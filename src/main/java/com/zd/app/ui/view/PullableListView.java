package com.zd.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.shop.ui.Pullable;

/**
 * ListView for a PullToRefreshLayout: pulls down at its top and up at its bottom (also when empty).
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return getCount() == 0 || !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return getCount() == 0 || !canScrollVertically(1);
    }
}
