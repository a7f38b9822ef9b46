/*
 * Attaches a text footer to a ListView and sets a scroll listener on the list that calls loadMore
 * once the last row, the footer included, comes into view. loadMore calls the listener only in
 * STATE_MORE and switches to STATE_LOADING first, so repeated scroll callbacks ask once per page.
 * The owner must call setState with STATE_MORE or STATE_ALL when a page arrives.
 */
package com.zd.app.im.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zd.app.xsyimlibray.R;

/**
 * A list's footer that asks for the next page when the list is scrolled to its end or the footer
 * is tapped. States: 1 loading, 2 everything loaded, 3 more to load.
 */
public class LoadMoreFooter {
    public static final int STATE_LOADING = 1, STATE_ALL = 2, STATE_MORE = 3;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final TextView mView;
    private final OnLoadMoreListener mListener;
    private int mState = STATE_LOADING;

    public LoadMoreFooter(Context context, android.widget.ListView listView, OnLoadMoreListener listener) {
        mListener = listener;
        mView = new TextView(context);
        mView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(pad, pad, pad, pad);
        mView.setOnClickListener(v -> loadMore());
        // Added as not selectable; taps still reach the footer through its own click listener.
        listView.addFooterView(mView, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // total counts the footer, so this holds once the footer row is on screen, for
                // example first 10, visible 5 and total 15.
                if (visible > 0 && first + visible >= total) {
                    loadMore();
                }
            }
        });
        // Starting in the loading state means no scroll or tap triggers a load until the owner
        // sets STATE_MORE.
        setState(STATE_LOADING);
    }

    private void loadMore() {
        if (mState == STATE_MORE) {
            setState(STATE_LOADING);
            mListener.onLoadMore();
        }
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        // Any state other than 1 or 2 shows the more-to-load text.
        mView.setText(state == STATE_LOADING ? R.string.load_more_loading
                : state == STATE_ALL ? R.string.load_more_all : R.string.load_more_more);
    }
}
