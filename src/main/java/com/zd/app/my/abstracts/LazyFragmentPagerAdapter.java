/*
 * Keeps one FragmentTransaction open across a pager update: instantiateItem, addLazyItem,
 * destroyItem and setPrimaryItem queue work on it, and finishUpdate commits it at once. New
 * LazyLoadable fragments wait in mPending with no view until setPrimaryItem or addLazyItem adds
 * them, and then they move to mLazyItems like other pages. Leaving pages are detached rather than
 * removed, so the FragmentManager keeps them under their tag and instantiateItem re-attaches them
 * later.
 */
package com.zd.app.my.abstracts;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment pages for a LazyViewPager. A page whose fragment is LazyLoadable is only added when
 * it becomes the current page or the pager is dragged far enough towards it; other pages are
 * added as the pager asks for them, as with FragmentPagerAdapter.
 */
public abstract class LazyFragmentPagerAdapter extends LazyPagerAdapter<Fragment> {

    /** Marks a fragment whose page is added late. */
    public interface LazyLoadable {
    }

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    /** LazyLoadable pages made but not added yet, by position. */
    private final SparseArray<Fragment> mPending = new SparseArray<>();

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * The tag depends on the container id and item id, so the same position in the same container
     * finds its earlier fragment again.
     */
    private static String makeTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Overriding this changes the tags, and therefore which stored fragment a position gets back.
     */
    public long getItemId(int position) {
        return position;
    }

    private FragmentTransaction transaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String tag = makeTag(container.getId(), getItemId(position));
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            // A fragment found by tag is re-attached at once, even if it is LazyLoadable; only
            // newly made ones wait.
            transaction().attach(fragment);
            mLazyItems.put(position, fragment);
        } else {
            fragment = getItem(container, position);
            if (fragment instanceof LazyLoadable) {
                mPending.put(position, fragment);
            } else {
                transaction().add(container.getId(), fragment, tag);
                mLazyItems.put(position, fragment);
            }
        }
        // Every page but the current one starts with its menu and user-visible hint off.
        if (fragment != mCurrentItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public Fragment addLazyItem(ViewGroup container, int position) {
        Fragment fragment = mPending.get(position);
        if (fragment != null) {
            mPending.remove(position);
            transaction().add(container.getId(), fragment, makeTag(container.getId(), getItemId(position)));
            mLazyItems.put(position, fragment);
            return fragment;
        }
        // Pages that are already added come back from mLazyItems.
        return mLazyItems.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A pending fragment never reached the FragmentManager, so it is only forgotten; the next
        // instantiateItem makes it afresh through getItem.
        if (mPending.get(position) == object) {
            mPending.remove(position);
            return;
        }
        mLazyItems.remove(position);
        transaction().detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentItem) {
            if (mCurrentItem != null) {
                mCurrentItem.setMenuVisibility(false);
                mCurrentItem.setUserVisibleHint(false);
            }
            // A pending page that becomes current is added now, within the transaction the pager
            // is building.
            if (mPending.get(position) == fragment) {
                addLazyItem(container, position);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            // Commits synchronously and allows state loss, so a commit after the state is saved
            // does not throw.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A pending fragment has no view, so it matches no child until it has been added.
        return ((Fragment) object).getView() == view;
    }
}
