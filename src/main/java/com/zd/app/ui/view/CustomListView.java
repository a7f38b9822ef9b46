/*
 * Measure and layout both walk the children with the same row rule: place a child after the
 * previous one, and start a new row when it would pass the content width, unless it is the first
 * child in its row. The observer and setAdapter rebuild the children from the adapter, and
 * bindClicks gives each child a click handler that reports its index. The two passes must keep the
 * same rule, or children would be placed outside the rows that onMeasure sized.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.ui.list.ItemClickListener;

/**
 * Lays its children out in rows that wrap (tags, spec values), dividerWidth apart in a row and
 * dividerHeight between rows. The children come from setAdapter (one per item, rebuilt when the
 * adapter's data changes) or are added directly by a ListViewBinder.
 */
public class CustomListView extends ViewGroup {

    /** True once a ListViewBinder adds the children itself: adapter changes then rebuild nothing. */
    public boolean mAddChildType;

    public BaseAdapter mAdapter;
    public ItemClickListener mItemClickListener;
    /**
     * Gap in pixels between rows; the setters below request a new layout.
     */
    public int mDividerHeight;
    public int mDividerWidth;

    /**
     * Registered only on the current adapter. Change notices are ignored while mAddChildType is
     * set, so children added directly are not wiped.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (!mAddChildType) {
                rebuild();
            }
        }
    };

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddChildType(boolean addChildType) {
        mAddChildType = addChildType;
    }

    public void setDividerHeight(int px) {
        mDividerHeight = px;
        requestLayout();
    }

    public void setDividerWidth(int px) {
        mDividerWidth = px;
        requestLayout();
    }

    /**
     * Unregisters from the old adapter first so its changes stop rebuilding this view. rebuild
     * runs even when mAddChildType is set, and a null adapter leaves no children.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
        // Hooks up the children that exist now; rebuild hooks up children it creates later.
        bindClicks();
    }

    private void rebuild() {
        removeAllViews();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // Passes null as convertView, so every child is made fresh and nothing is
                // recycled.
                addView(mAdapter.getView(i, null, this));
            }
        }
        bindClicks();
    }

    private void bindClicks() {
        // Needs both a listener and an adapter. Children added directly while no adapter is set
        // get no click handler.
        if (mItemClickListener == null || mAdapter == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            // The position is the child's index, which equals the adapter position only for
            // children made by rebuild. The parent argument is null, and the id comes from the
            // adapter.
            getChildAt(i).setOnClickListener(v -> mItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // When the width is unspecified, nothing wraps and every child sits in one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 check puts a child wider than the row alone on its row instead of wrapping
            // forever. For example, with maxWidth 200, widths 80, 80, 80 and dividerWidth 10: x
            // goes 0, then 90; the second child fits (170 <= 200), so x becomes 180; the third
            // would reach 260, so it wraps to x 0 and y becomes rowHeight plus dividerHeight.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mDividerHeight;
                rowHeight = 0;
            }
            x += w + mDividerWidth;
            // Subtracts the trailing gap, so in the example above widest stays 170, not 180.
            widest = Math.max(widest, x - mDividerWidth);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // y covers the finished rows; rowHeight adds the last row.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        // resolveSize keeps the wanted size within what the parent's spec allows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given to the view, which can differ from the spec width seen
        // while measuring.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap test as onMeasure, without the unbounded case.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mDividerHeight;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mDividerWidth;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
