/*
 * A NestedScrollView that tells a pull-to-refresh container, through Pullable, whether a pull down
 * or up may start, and forwards every scroll change to an optional listener. canPullDown and
 * canPullUp each combine a caller-set flag with the view's own scroll position, so a gesture is
 * offered only at the matching edge.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import app.shop.ui.Pullable;

/**
 * Title:PullableNestedScrollView
 */

public class PullableNestedScrollView extends NestedScrollView implements Pullable {
    public boolean pd = true;

    public PullableNestedScrollView(Context context) {
        super(context);
    }

    public PullableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableNestedScrollView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both flags start true; while one is false the matching canPull method returns false whatever
     * the scroll position.
     */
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
            if (getChildCount() == 0) {
                // 没有item的时候也可以下拉刷新
                return true;
            } else {
                // canScrollVertically(-1) is false once the content sits at its top, so a pull
                // down is offered only there.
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
                // Mirrors the check above for the bottom edge: a pull up is offered only when no
                // further downward scroll is possible.
                return !canScrollVertically(1);
            }
        }
        return false;
    }

    public void setNo(boolean pd) {
        this.pd = pd;
    }

    /**
     * 滚动回调
     */
    public OnScrollChangedListener mOnScrollChangedListener;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            // Runs after the superclass has handled the scroll, passing the new (l, t) and
            // previous (oldl, oldt) offsets unchanged.
            mOnScrollChangedListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(NestedScrollView who, int l, int t, int oldl, int oldt);
    }
}
