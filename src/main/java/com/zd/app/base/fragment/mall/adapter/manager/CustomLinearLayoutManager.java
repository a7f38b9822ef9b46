/*
 * Lets a caller freeze vertical scrolling of a list while keeping the rest of the layout
 * behaviour.
 */
package com.zd.app.base.fragment.mall.adapter.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose vertical scrolling can be switched off.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    public boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so a horizontal layout stays unscrollable vertically even
        // when enabled.
        return isScrollEnabled && super.canScrollVertically();
    }
}
