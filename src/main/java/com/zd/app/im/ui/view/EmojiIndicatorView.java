/*
 * Builds a centred horizontal row of small round dots, one per page, and recolours them as the
 * page changes. initIndicator (also reached through setIndicatorCount) rebuilds the row with the
 * first dot dark, and switchIndicator then moves the dark dot between two indexes. Each dot gets
 * its own new drawable, so recolouring one leaves the others alone.
 */
package com.zd.app.im.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under a paged panel, one a page; the current page's dot is dark.
 */
public class EmojiIndicatorView extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#666666");
    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");

    public EmojiIndicatorView(Context context) {
        super(context);
        init();
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows count dots, the first one current. */
    public void initIndicator(int count) {
        // Clearing first lets the count be set again; a count of zero or less leaves the row
        // empty.
        removeAllViews();
        // The dot is 6dp in pixels, for example 18px at density 3, with half that as a margin on
        // each side, so neighbouring dots sit one dot-width apart.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(params);
            dot.setBackground(dotDrawable(i == 0));
            addView(dot);
        }
    }

    public void setIndicatorCount(int count) {
        initIndicator(count);
    }

    /** Moves the current dot from page from to page to. */
    public void switchIndicator(int from, int to) {
        // Indexes outside the current dots are ignored, so -1 or a page number left over from
        // before a rebuild changes nothing.
        if (from >= 0 && from < getChildCount()) {
            getChildAt(from).setBackground(dotDrawable(false));
        }
        if (to >= 0 && to < getChildCount()) {
            getChildAt(to).setBackground(dotDrawable(true));
        }
    }

    private GradientDrawable dotDrawable(boolean selected) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        return dot;
    }
}
