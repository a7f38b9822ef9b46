/*
 * Feeds order-status fragments to a ViewPager by position from the list it was given.
 */
package com.zd.app.my.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the orders screen, one fragment per order status.
 */
public class OrderViewPagerAdapter extends FragmentPagerAdapter {

    public List<? extends Fragment> fragments;

    public OrderViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // The one-argument constructor keeps the default behaviour, where setUserVisibleHint marks
        // the shown page instead of limiting resumed fragments.
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Unlike MyFragmentPagerAdapter, there is no null check here.
        return fragments.size();
    }
}
