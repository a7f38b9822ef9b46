/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager. getCount is the list size,
 * getItem returns the stored instance rather than creating one, and destroyItem only defers to the
 * base class.
 */
package com.zd.app.im.ui.fragment.emoji.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zd.app.base.base.BaseFragment;

import java.util.List;

public class EmojiFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<BaseFragment> datas = null;
    public EmojiFragmentPagerAdapter(FragmentManager fagmentManager,List<BaseFragment> datas) {
        super(fagmentManager);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BaseFragment getItem(int p) {
        return datas.get(p);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
