/*
 * A WebView reporting to a pull-to-refresh container whether it sits at the top or bottom of its
 * page.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.shop.ui.Pullable;

public class PullableWebView extends WebView implements Pullable {
    public PullableWebView(Context context) {
        super(context);
    }

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean pullEnabled = true;

    @Override
    public boolean canPullDown() {
        // Unlike pull up, this ignores pullEnabled.
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // Content height is scaled by the page zoom before subtracting the view height; for
        // example 1000 × 2.0 − 800 = 1200, so a pull up is allowed once scrollY reaches 1200.
        return pullEnabled && getScrollY() >= getContentHeight() * getScale()
                - getMeasuredHeight();
    }

    public void setNo(boolean value) {
        pullEnabled = value;
    }
}
