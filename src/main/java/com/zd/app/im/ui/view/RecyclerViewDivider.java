/*
 * Reserves a 1px gap after each item and paints a line into it for every child on screen. In a
 * horizontal list this is a full-height line at each item's right edge; in a vertical list it is a
 * line under each item, inset by the margins. The margins come from dimen resources, and 0 means
 * none.
 */
package com.zd.app.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel line of a colour between the rows of a list, optionally inset by a left and right margin (dimen ids).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Paint mPaint = new Paint();
    private final int mHeight = 1;
    private final int mLeftMargin;
    private final int mRightMargin;

    public RecyclerViewDivider(int orientation, int color, Context context) {
        this(orientation, color, context, 0, 0);
    }

    public RecyclerViewDivider(int orientation, int color, Context context, int leftMarginRes, int rightMarginRes) {
        mOrientation = orientation;
        // OR-ing in 0xFF000000 forces full opacity, so a colour given without alpha, such as
        // 0xE5E5E5, still draws; any alpha in the argument is dropped.
        mPaint.setColor(color | 0xFF000000);
        mLeftMargin = leftMarginRes == 0 ? 0 : context.getResources().getDimensionPixelSize(leftMarginRes);
        mRightMargin = rightMarginRes == 0 ? 0 : context.getResources().getDimensionPixelSize(rightMarginRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // The gap goes on the right or bottom of every item, the last one included, which is
            // where onDraw paints.
            outRect.set(0, 0, mHeight, 0);
        } else {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the attached children are drawn, so the lines scroll with their items.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + mHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            } else {
                int top = child.getBottom();
                // Only this vertical case applies the left and right margins; the horizontal case
                // spans the parent's height inside its padding.
                c.drawRect(parent.getPaddingLeft() + mLeftMargin, top,
                        parent.getWidth() - parent.getPaddingRight() - mRightMargin, top + mHeight, mPaint);
            }
        }
    }
}
