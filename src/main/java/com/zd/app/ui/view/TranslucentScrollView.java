/*
 * A ScrollView that forwards each scroll change to one optional ScrollListener after its own
 * handling.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to a listener.
 */
public class TranslucentScrollView extends ScrollView {
    public ScrollListener scrollListener;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // The values go out as x, old x, old y, then the new y, matching the parameter order
            // of ScrollListener.onScroll rather than the platform's l, t, oldl, oldt order.
            scrollListener.onScroll(this, l, oldl, oldt, t);
        }
    }

    public interface ScrollListener {
        void onScroll(ScrollView scrollView, int x, int oldx, int oldy, int y);
    }
}
