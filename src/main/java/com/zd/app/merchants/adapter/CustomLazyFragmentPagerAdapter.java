package com.zd.app.merchants.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;

import java.util.List;

/** The given fragments as the pages of a lazy view pager, created when a page is first shown. */
public class CustomLazyFragmentPagerAdapter extends LazyFragmentPagerAdapter {
    public List<Fragment> fragments;

    public CustomLazyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(ViewGroup container, int position) {
        return fragments.get(position);
    }
}
