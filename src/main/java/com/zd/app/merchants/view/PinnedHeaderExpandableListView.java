/*
 * Draws a separately supplied header view pinned over the top of an expandable list, showing the
 * group at the first visible position. Scrolling and layout both call updateHeader, which asks the
 * adapter for a pinned state and then places and fades the header. dispatchDraw paints the header
 * after the list rows, and taps inside the header's rectangle toggle that group. The adapter must
 * implement PinnedHeaderAdapter, because setAdapter casts to it, and it mirrors each group's
 * expanded flag that this view sets.
 */
package com.zd.app.merchants.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

	/**
	 * Same object as the list adapter, cast once in setAdapter; stays null until an adapter is
	 * set.
	 */
	public PinnedHeaderAdapter adapter;
	/**
	 * Never added as a child: it is measured, laid out and drawn by hand, so it is not part of the
	 * view hierarchy.
	 */
	public View headerView;
	public float downX;
	public float downY;
	public int headerWidth;
	public int headerHeight;
	/**
	 * Last pinned state seen by onLayout; -1 forces the first header reset.
	 */
	public int lastHeaderState = -1;
	public boolean headerVisible;

	public PinnedHeaderExpandableListView(Context context) {
    super(context);
	  setupListeners();
  }

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
	  setupListeners();
  }

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
	  setupListeners();
  }

	/**
	 * Does nothing without a header, an adapter or at least one group, leaving headerVisible as it
	 * was.
	 */
	public void updateHeader(int groupPosition, int childPosition) {
		if (headerView != null && adapter != null && ((ExpandableListAdapter) adapter).getGroupCount() != 0) {
			// 0: header hidden, 1: header pinned at the top, 2: header pushed up by the next group
			int state = adapter.getPinnedState(groupPosition, childPosition);
			switch (state) {
				case 0:
					headerVisible = false;
					break;
				case 1:
					adapter.configureHeader(headerView, groupPosition, childPosition, 255);
					// Re-lays out the header only when it has moved, so repeated scroll events do
					// not trigger layout passes.
					if (headerView.getTop() != 0) {
						headerView.layout(0, 0, headerWidth, headerHeight);
					}
					headerVisible = true;
					break;
				case 2:
					// The header slides up as the first visible row's bottom edge rises above the
					// header's height.
					int bottom = getChildAt(0).getBottom();
					// This local shadows the headerHeight field for the rest of this case; the
					// layout call below uses the measured field through this.
					int headerHeight = headerView.getHeight();
					int y;
					int alpha;
					if (bottom < headerHeight) {
						// Example: header height 60 and row bottom 45 give y = -15 and alpha = 255
						// * 45 / 60 = 191, so the header is shifted up and partly faded.
						y = bottom - headerHeight;

						alpha = 255 * (headerHeight + y) / headerHeight;
					} else {
						y = 0;
						alpha = 255;
					}
					adapter.configureHeader(headerView, groupPosition, childPosition, alpha);
					if (headerView.getTop() != y) {
						headerView.layout(0, y, headerWidth, this.headerHeight + y);
					}
					headerVisible = true;
					break;
	
			}
	
		}
	}

	/**
	 * Works on the group of the first visible position, which is the group the header shows. It
	 * flips the list's state and the adapter's flag together, then setSelectedGroup scrolls the
	 * list to that group.
	 */
	public final void toggleGroup() {
		long click = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(click);
		if (adapter.isGroupExpanded(group) == 1) {
			this.collapseGroup(group);
			adapter.setGroupExpanded(group, 0);
		} else {
			this.expandGroup(group);
			adapter.setGroupExpanded(group, 1);
		}
		this.setSelectedGroup(group);
	}

	public final void setupListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// expanded state kept by the adapter: 0 collapsed, 1 expanded
		if (adapter.isGroupExpanded(groupPosition) == 0) {
			adapter.setGroupExpanded(groupPosition, 1);
			parent.expandGroup(groupPosition);
		} else if (adapter.isGroupExpanded(groupPosition) == 1) {
			adapter.setGroupExpanded(groupPosition, 0);
			parent.collapseGroup(groupPosition);
		}
		return true;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Packed position of the first visible row, unpacked into a group and a child index.
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int groupPos = getPackedPositionGroup(pos);
		int childPos = getPackedPositionChild(pos);
		// Without an adapter the state equals lastHeaderState, so the reset below is skipped.
		int state = adapter != null ? adapter.getPinnedState(groupPos, childPos) : lastHeaderState;
		// When the pinned state changes, the header is first put back at the top. updateHeader
		// then moves it if needed.
		if (headerView != null && adapter != null && state != lastHeaderState) {
			lastHeaderState = state;
			headerView.layout(0, 0, headerWidth, headerHeight);
		}
		updateHeader(groupPos, childPos);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is measured with the list's own specs. Its size feeds layout and the
			// touch hit tests.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		long pos = getExpandableListPosition(firstVisibleItem);
		updateHeader(getPackedPositionGroup(pos), getPackedPositionChild(pos));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (headerVisible) {
			int action = event.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					if (downX <= headerWidth && downY <= headerHeight) {
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					float upX = event.getX();
					float upY = event.getY();
					float offsetX = Math.abs(upX - downX);
					float offsetY = Math.abs(upY - downY);
	
					// a tap on the pinned header toggles its group
					if (upX <= headerWidth && upY <= headerHeight && offsetX <= headerWidth && offsetY <= headerHeight) {
						if (headerView != null) {
							toggleGroup();
						}
						return true;
					}
					break;
				default:
					break;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = (PinnedHeaderAdapter) adapter;
	}

	public void setHeaderView(View view) {
		headerView = view;
		// Layout params are needed for measureChild in onMeasure.
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		// Triggers onMeasure and onLayout, which size and place the new header.
		requestLayout();
	}

	/**
	 * getPinnedState returns 0 (hidden), 1 (pinned) or 2 (pushed). The alpha is 0 to 255, and the
	 * expanded flags are 0 or 1.
	 */
	public interface PinnedHeaderAdapter {
		public abstract void configureHeader(View header, int groupPos, int childPos, int alpha);
		public abstract int getPinnedState(int groupPos, int childPos);
		public abstract int isGroupExpanded(int groupPosition);
		public abstract void setGroupExpanded(int groupPosition, int mode);
	}
}
