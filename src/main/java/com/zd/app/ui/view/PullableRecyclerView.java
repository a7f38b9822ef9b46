/*
 * A RecyclerView that answers the Pullable edge checks for a pull-to-refresh container and wraps
 * whatever adapter it is given in an ExpandAdapter, to which the header and footer methods
 * forward. The pull checks work like the scroll view's: a flag per direction, then an empty-view
 * shortcut, then the scroll position. The header and footer methods act only after setAdapter has
 * created the wrapper.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.ui.Pullable;

/**
 * Title:刷新列表
 */

public class PullableRecyclerView extends RecyclerView implements Pullable {
    public boolean pd = true;

    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean mCanPullDown = true;
    public boolean mCanPullUp = true;

    public void setCanPullDown(boolean mCanPullDown) {
        this.mCanPullDown = mCanPullDown;
    }

    public void setCanPullUp(boolean mCanPullUp) {
        this.mCanPullUp = mCanPullUp;
    }

    @Override
    public boolean canPullDown() {
        if (mCanPullDown){
            // getChildCount counts views currently attached, so a list with nothing laid out still
            // allows a pull as long as the flag permits.
            if (getChildCount() == 0) {
                // 没有item的时候也可以下拉刷新
                return true;
            } else {
                return !canScrollVertically(-1);
            }
        }
        return false;
    }

    @Override
    public boolean canPullUp() {
        if (mCanPullUp){
            if (getChildCount() == 0) {
                // 没有item的时候也可以上拉加载
                return true;
            } else {
                return !canScrollVertically(1);
            }
        }
        return false;
    }

    public void setNo(boolean pd) {
        this.pd = pd;
    }

    /**
     * Replaced by a new wrapper on each setAdapter call and null until the first one.
     */
    public ExpandAdapter mExpandAdapter;

    @Override
    public void setAdapter(Adapter adapter) {
        // The caller's adapter is wrapped rather than set directly, so getAdapter returns the
        // wrapper, not the adapter passed in.
        mExpandAdapter = new ExpandAdapter(adapter);
        super.setAdapter(mExpandAdapter);
    }

    /**
     * 增加头部View
     */
    public void addHanderView(View view) {
        // Before setAdapter has run there is no wrapper, and the view is silently ignored.
        if (mExpandAdapter != null){
            mExpandAdapter.addHanderView(view);
        }
    }

    public void removeHanderView(View view) {
        if (mExpandAdapter != null){
            mExpandAdapter.removeHanderView(view);
        }
    }

    public void addFootView(View view) {
        if (mExpandAdapter != null){
            mExpandAdapter.addFootView(view);
        }
    }

    public void removeFootView(View view) {
        if (mExpandAdapter != null){
            mExpandAdapter.removeFootView(view);
        }
    }
}
