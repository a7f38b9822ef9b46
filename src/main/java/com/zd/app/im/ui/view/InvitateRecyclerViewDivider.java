/*
 * Adds a fixed 10dp space on both sides of every item along the given orientation, so neighbouring
 * items end up 20dp apart and the first and last items keep 10dp to the edge.
 */
package com.zd.app.im.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gap between the entries of the invitation bar (a horizontal grid of icons).
 */
public class InvitateRecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mSpace;

    public InvitateRecyclerViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than HORIZONTAL is treated as vertical and spaces the items above and
        // below.
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(mSpace, 0, mSpace, 0);
        } else {
            outRect.set(0, mSpace, 0, mSpace);
        }
    }
}
