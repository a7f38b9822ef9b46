package com.zd.app.my.abstracts;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose pages may be created late: a lazy page is only made when LazyViewPager has
 * scrolled far enough towards it (addLazyItem), or when it becomes the current page.
 */
public abstract class LazyPagerAdapter<T> extends PagerAdapter {

    /** Pages made so far, by position. */
    public SparseArray<T> mLazyItems = new SparseArray<>();
    public T mCurrentItem;

    /** Makes (or finds) the page of position and adds it to container; returns it. */
    public abstract T addLazyItem(ViewGroup container, int position);

    /** Makes the page of position without adding it. */
    public abstract T getItem(ViewGroup container, int position);

    /** true while the page of position has not been made yet. */
    public boolean isLazyItem(int position) {
        return mLazyItems.get(position) == null;
    }

    public T getCurrentItem() {
        return mCurrentItem;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentItem = (T) object;
    }
}
