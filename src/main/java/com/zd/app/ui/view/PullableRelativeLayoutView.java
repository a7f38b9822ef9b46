/*
 * A RelativeLayout that can sit inside a pull-to-refresh container, deciding by a per-direction
 * flag and its own vertical scroll state whether a pull down or up may begin.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.shop.ui.Pullable;

public class PullableRelativeLayoutView extends RelativeLayout implements Pullable{

    public PullableRelativeLayoutView(Context context) {
        super(context);
    }

    public PullableRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRelativeLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both directions are allowed by default; setCanPullDown and setCanPullUp switch each one
     * independently.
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
        if (mCanPullDown) {
            // With no children there is nothing to scroll, so the pull is allowed whenever the
            // flag permits.
            if (getChildCount() == 0) {
                // 没有item的时候也可以下拉刷新
                return true;
            } else {
                // 滑到顶部了
                return !canScrollVertically(-1);
            }
        }
        return false;
    }

    @Override
    public boolean canPullUp() {
        if (mCanPullUp) {
            if (getChildCount() == 0) {
                // 没有item的时候也可以上拉加载
                return true;
            } else {
                // 滑到底部了
                return !canScrollVertically(1);
            }
        }
        return false;
    }

    /**
     * Accepts the same call the other pullable views take; here it changes nothing.
     */
    public void setNo(boolean value) {

    }
}
