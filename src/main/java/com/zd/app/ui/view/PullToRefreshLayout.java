/*
 * Steals a vertical drag from the content once it passes the touch slop, with the content at its
 * top for a pull down or at its bottom for a pull up. The drag then moves the content by half the
 * finger's travel. On release, a pull of at least the threshold enters the refreshing or loading
 * state and calls the listener; a shorter pull springs back. No new drag can start until a finish
 * or reset method calls hide. The header and footer labels are threshold-tall children shown only
 * while the content is moved their way.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.shop.ui.Pullable;

/**
 * Pull down to refresh, pull up to load more, around one content view (a Pullable view, or any
 * view that can scroll vertically). Pulled past the threshold, the listener hears
 * onRefresh/onPullDown or onLoadMore; the screen ends that state with refreshFinish(result) or
 * loadMoreFinish(result) (0 succeeded, 1 failed).
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * Every method has an empty default, so a listener overrides only what it needs.
     */
    public interface OnRefreshListener {
        default void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        }

        default void onPullDown(PullToRefreshLayout pullToRefreshLayout) {
        }

        default void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    }

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Only STATE_IDLE allows a new drag to start.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    public OnRefreshListener mListener;
    public TextView mHeader;
    public TextView mFooter;
    /**
     * Together with mCanPullUp, checked only when a drag starts, so changing them does not stop a
     * pull already in progress.
     */
    public boolean mCanPullDown = true;
    public boolean mCanPullUp = true;

    private int mState = STATE_IDLE;
    /**
     * mDownY is where the gesture began and decides the pull direction; mLastY is the previous
     * point used to move the content.
     */
    private float mDownY;
    private float mLastY;
    /**
     * Signed content offset: positive pulls down, negative pulls up.
     */
    private float mOffset;
    private boolean mDragging;
    private boolean mPullingDown;
    private final int mTouchSlop;
    /**
     * 60dp in pixels, for example 180 px at density 3. It is both the release threshold and the
     * height of the header and footer labels.
     */
    private final int mThreshold;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mHeader = makeLabel(context, "下拉刷新");
        mFooter = makeLabel(context, "上拉加载更多");
    }

    private TextView makeLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFF666666);
        label.setVisibility(GONE);
        return label;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The labels are added after the inflated children, so getPullableView finds the content
        // first. This runs only when the layout is inflated, not when it is built in code.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold, Gravity.TOP));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold, Gravity.BOTTOM));
    }

    /** The content view: the first child that isn't the header or footer. */
    public View getPullableView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private boolean contentAtTop() {
        View content = getPullableView();
        if (content == null) {
            return true;
        }
        // A Pullable view decides for itself; any other view counts as at the top when it cannot
        // scroll further up. No content counts as at the top.
        return content instanceof Pullable ? ((Pullable) content).canPullDown() : !content.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        View content = getPullableView();
        if (content == null) {
            return true;
        }
        return content instanceof Pullable ? ((Pullable) content).canPullUp() : !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts with no drag.
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A drag starts only when idle and past the slop, in a direction that is enabled
                // and that the content allows.
                if (mState == STATE_IDLE && Math.abs(dy) > mTouchSlop
                        && ((dy > 0 && mCanPullDown && contentAtTop()) || (dy < 0 && mCanPullUp && contentAtBottom()))) {
                    mDragging = true;
                    mPullingDown = dy > 0;
                    // Moves the reference to here so the slop distance isn't added to the offset.
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Once true, later events of the gesture come to onTouchEvent instead of the content.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half of the finger's travel, so reaching the 60dp threshold takes about 120dp of
                // dragging.
                mOffset += (ev.getY() - mLastY) / 2;
                // Clamped to the starting direction, so pulling down and then back up stops at 0
                // instead of turning into a load-more pull.
                mOffset = mPullingDown ? Math.max(0, mOffset) : Math.min(0, mOffset);
                mLastY = ev.getY();
                moveContent(mOffset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A cancel is treated like a release, so a pull past the threshold still triggers.
                if (mOffset >= mThreshold) {
                    startRefresh();
                } else if (-mOffset >= mThreshold) {
                    startLoadMore();
                } else {
                    hide();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the content by translation only, so its layout stays the same. Each label is shown
     * only while the content is moved its way.
     */
    private void moveContent(float offset) {
        View content = getPullableView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeader.setVisibility(offset > 0 ? VISIBLE : GONE);
        mFooter.setVisibility(offset < 0 ? VISIBLE : GONE);
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        // Snaps the content to exactly the threshold so the header stays fully in view while
        // refreshing.
        mOffset = mThreshold;
        mHeader.setText("正在刷新...");
        moveContent(mOffset);
        if (mListener != null) {
            // The listener hears onRefresh and then onPullDown for every refresh.
            mListener.onRefresh(this);
            mListener.onPullDown(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        // Snaps the content to the threshold upward so the footer stays in view while loading.
        mOffset = -mThreshold;
        mFooter.setText("正在加载...");
        moveContent(mOffset);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    /**
     * The only way back to idle: clears the offset, restores the label texts and moves the content
     * home.
     */
    private void hide() {
        mState = STATE_IDLE;
        mOffset = 0;
        mHeader.setText("下拉刷新");
        mFooter.setText("上拉加载更多");
        moveContent(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Starts a refresh as if the user had pulled down. */
    public void autoRefresh() {
        // Goes straight to refreshing without checking the current state or mCanPullDown.
        startRefresh();
    }

    /** Ends a refresh; refreshResult 0 succeeded, 1 failed. */
    public void refreshFinish(int refreshResult) {
        // Goes back to idle in the same way whatever result is passed.
        hide();
    }

    /**
     * Same as refreshFinish.
     */
    public void finishRefresh(int refreshResult) {
        refreshFinish(refreshResult);
    }

    /**
     * Same as refreshFinish.
     */
    public void setRefreshState(int refreshResult) {
        refreshFinish(refreshResult);
    }

    /** Ends a load-more; refreshResult 0 succeeded, 1 failed. */
    public void loadMoreFinish(int refreshResult) {
        hide();
    }

    /**
     * Same as loadMoreFinish; the other two below are the same too.
     */
    public void loadmoreFinish(int refreshResult) {
        loadMoreFinish(refreshResult);
    }

    public void finishLoadMore(int refreshResult) {
        loadMoreFinish(refreshResult);
    }

    public void setLoadMoreState(int refreshResult) {
        loadMoreFinish(refreshResult);
    }

    /** Back to the idle state, wherever a pull was. */
    public void reset() {
        hide();
    }

    public void enablePull() {
        mCanPullDown = true;
        mCanPullUp = true;
    }

    /**
     * Blocks new pulls only; a refresh or load already under way still waits for its finish call.
     */
    public void disablePull() {
        mCanPullDown = false;
        mCanPullUp = false;
    }

    /**
     * Pull to refresh stays as it is.
     */
    public void disablePullUp() {
        mCanPullUp = false;
    }

    public void disableLoadMore() {
        disablePullUp();
    }
}
