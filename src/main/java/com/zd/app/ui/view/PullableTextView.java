/*
 * A TextView that never blocks a pull: canPullDown and canPullUp both return true regardless of
 * content or scroll position, so a surrounding pull-to-refresh container may start either gesture
 * at any time.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.shop.ui.Pullable;

public class PullableTextView extends TextView implements Pullable {
    public PullableTextView(Context context) {
        super(context);
    }

    public PullableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean canPullDown() {
        return true;
    }

    @Override
    public boolean canPullUp() {
        return true;
    }

}
