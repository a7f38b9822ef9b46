/*
 * Serves a given list of MallClassFragment pages to a ViewPager. The count is the list size, or 0
 * for a null list. getItem hands back the stored instance at that position rather than creating
 * one.
 */
package com.zd.app.base.fragment.mall.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zd.app.mall.fragment.MallClassFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    public List<MallClassFragment> mList = new ArrayList<>();


    public ViewPagerFragmentAdapter(FragmentManager fm, List<MallClassFragment> mList) {
        super(fm);
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public MallClassFragment getItem(int position) {
        return mList.get(position);
    }

}
