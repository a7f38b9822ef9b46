/*
 * Builds a tabbed screen with one CollectItemFragment page for each string in the collect_tab
 * array resource. onCreateView binds the views with ButterKnife before calling the base
 * onCreateView. initViews sets up the top bar and creates the pages, and initEvents attaches a
 * pager adapter and links the tab layout to the pager. The adapter reads mTabNames and
 * mFragmentList, so initViews must run before initEvents or the adapter would find a null array.
 */
package com.zd.app.base.fragment.me.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.fragment.me.collect.collectItem.CollectItemFragment;
import com.zd.app.base.view.TopBackBar;
import com.zongdashangcheng.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 收藏
 */
public class CollectFragment extends BaseFragment {

  @BindView(R.id.common_top_bar)
  public TopBackBar mCommonTopBar;
  @BindView(R.id.common_tab)
  public TabLayout mCommonTab;
  @BindView(R.id.common_vp)
  public ViewPager mCommonVp;

  public List<BaseFragment> mFragmentList = new ArrayList<>();
  public String[] mTabNames;

  @Override
  public void initViews() {
    // Back finishes the whole host activity rather than popping a fragment.
    mCommonTopBar.setBackListener(view -> mActivity.finish());
    mCommonTopBar.setTitle(R.string.me_app_collect, R.color.default_titlebar_title_color);

    mTabNames = getResources().getStringArray(R.array.collect_tab);
    // Fixed mode lays every tab out across the width with no scrolling.
    mCommonTab.setTabMode(TabLayout.MODE_FIXED);
    // Builds one page per tab name. The list is cleared first, so a recreated view gets no
    // duplicates.
    mFragmentList.clear();
    for (int i = 0; i < mTabNames.length; i++) {
      mFragmentList.add(CollectItemFragment.newInstance(mTabNames[i]));
    }
  }

  @Override
  public void initEvents() {
    // Uses the child fragment manager so the pages follow this fragment's lifecycle.
    mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
      @Override
      public int getCount() {
        // Matches the list size, because initViews adds exactly one page per name.
        return mTabNames.length;
      }

      @Override
      public Fragment getItem(int i) {
        return mFragmentList.get(i);
      }

      @Nullable
      @Override
      public CharSequence getPageTitle(int position) {
        return mTabNames[position];
      }
    });
    // Runs after setAdapter, so the tabs are created from the adapter's page titles and stay in
    // sync with page swipes.
    mCommonTab.setupWithViewPager(mCommonVp);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_common_tab, container, false);
    // The fields must be bound here because initViews and initEvents dereference them.
    mUnbinder =ButterKnife.bind(this, rootView);
    super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }
}
