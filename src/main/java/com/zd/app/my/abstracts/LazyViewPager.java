/*
 * ViewPager that asks a LazyPagerAdapter to add a lazy neighbour page once a drag covers enough of
 * the page width. setAdapter turns the lazy path on or off. onPageScrolled compares drag progress
 * with mInitLazyItemOffset, which is set in code or through the init_lazy_item_offset XML
 * attribute.
 */
package com.zd.app.my.abstracts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zd.app.common.R;

public class LazyViewPager extends ViewPager {

    public static final float DEFAULT_OFFSET = 0.5F;

    public LazyPagerAdapter mLazyPagerAdapter;
    /**
     * Share of the page width, in (0, 1], that a drag must cover before the neighbour page is
     * added.
     */
    public float mInitLazyItemOffset = DEFAULT_OFFSET;

    public LazyViewPager(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (mLazyPagerAdapter != null) {
            // A position equal to the current item means a forward drag: with the default 0.5,
            // offset 0.6 adds page position + 1 if it is lazy.
            if (getCurrentItem() == position) {
                int nextPosition = position + 1;
                if (positionOffset < mInitLazyItemOffset || !mLazyPagerAdapter.isLazyItem(nextPosition)) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    return;
                }
                mLazyPagerAdapter.startUpdate(this);
                mLazyPagerAdapter.addLazyItem(this, nextPosition);
                mLazyPagerAdapter.finishUpdate(this);
            } else if (getCurrentItem() > position) {
                // Backward drag: offset runs from 1 down to 0, so 1 - offset is the progress;
                // offset 0.3 gives 0.7 and adds page position.
                if ((1.0F - positionOffset) < mInitLazyItemOffset || !mLazyPagerAdapter.isLazyItem(position)) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    return;
                }
                mLazyPagerAdapter.startUpdate(this);
                mLazyPagerAdapter.addLazyItem(this, position);
                mLazyPagerAdapter.finishUpdate(this);
            }
        }

        // ViewPager requires this super call, and each path makes it exactly once.
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        this.mLazyPagerAdapter = (adapter != null && adapter instanceof LazyPagerAdapter) ? (LazyPagerAdapter) adapter : null;
    }

    public void setInitLazyItemOffset(float offset) {
        // Out-of-range values such as 0 or 1.5 are ignored, and the previous offset stays.
        if (offset > 0.0F && offset <= 1.0F) {
            this.mInitLazyItemOffset = offset;
        }
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);

        setInitLazyItemOffset(typedArray.getFloat(R.styleable.LazyViewPager_init_lazy_item_offset, DEFAULT_OFFSET));

        typedArray.recycle();
    }
}
