/*
 * Pages a ViewPager through prebuilt GridViews. Each page's view is also its key object, which is
 * why isViewFromObject compares by identity. Views are added when instantiated and removed when
 * destroyed, while the list keeps them, so a revisited page reuses the same GridView.
 */
package com.zd.app.im.ui.fragment.emoji.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
    public List<GridView> mGridViews;

    public EmojiPagerAdapter(List<GridView> gridViews) {
        // GridView表情的时候，List中放置的是GridView
        mGridViews = gridViews;
    }

    @Override
    public int getCount() {
        return mGridViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(mGridViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 添加GridView视图
        ((ViewPager) container).addView(mGridViews.get(position));
        return mGridViews.get(position);
    }
}
