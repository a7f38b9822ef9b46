/*
 * Builds a tabbed pager screen from the fragment_common_tab layout, with one tab per entry of the
 * me_wallet_record_financial string array. onCreateView inflates and binds the views, initViews
 * reads the tab names and creates one FinanceRecordItemFragment per name into mFragmentList, and
 * initEvents gives both to a FragmentPagerAdapter on the child fragment manager and links the tabs
 * to the pager. mTabNames and mFragmentList must keep equal length because the adapter counts one
 * and indexes the other. The back button finishes the hosting activity, and the tab mode is set by
 * the inherited setTabModel.
 */
package com.zd.app.base.fragment.me.wallet.item.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.fragment.me.wallet.item.finance.item.FinanceRecordItemFragment;
import com.zd.app.base.view.TopBackBar;
import com.zongdashangcheng.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务记录
 */
public class FinanceRecordFragment extends BaseFragment {

    /**
     * Set by FinanceRecordFragment_ViewBinding during ButterKnife.bind and reset to null by
     * unbind, so these views exist only between those two calls.
     */
    @BindView(R.id.common_top_bar)
    public TopBackBar mCommonTopBar;
    @BindView(R.id.common_tab_spacer)
    public Space mCommonTabSpacer;
    @BindView(R.id.common_tab)
    public TabLayout mCommonTab;
    @BindView(R.id.common_vp)
    public ViewPager mCommonVp;

    // Fragment集合
    public List<BaseFragment> mFragmentList = new ArrayList<>();
    // 标题
    public String[] mTabNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_common_tab, container, false);
        // The views are bound before super.onCreateView so the fields are set whenever the base
        // class's code runs.
        mUnbinder = ButterKnife.bind(this, v);
        super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        mTabNames = this.getResources().getStringArray(R.array.me_wallet_record_financial);
        mCommonTopBar.setBackClickListener(view -> mActivity.finish());
        mCommonTopBar.setTitle(R.string.me_wallet_function_finance_record, R.color.default_titlebar_title_color);
        // Clearing keeps positions aligned with mTabNames if initViews is called again; otherwise
        // a second call with four names would leave eight pages while getCount still reports four.
        mFragmentList.clear();
        for (int i = 0; i < mTabNames.length; i++) {
            // Each item page receives its tab title as its argument, so page i and tab i carry the
            // same string.
            mFragmentList.add(FinanceRecordItemFragment.newInstance(mTabNames[i]));
        }

        // 设置TabLayout模式
        setTabModel(mCommonTab);
    }

    /**
     * 初始化监听事件
     */
    @Override
    public void initEvents() {
        // 设置Adapter
        mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // Relies on initViews having built exactly one fragment per name, which keeps
                // getItem's index within mFragmentList.
                return mTabNames.length;
            }

            @Override
            public Fragment getItem(int position) {
                // The child fragment manager asks for a page only when it holds none for that
                // position, so one list entry serves all later visits.
                return mFragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // These strings become the tab labels once setupWithViewPager reads the adapter.
                return mTabNames[position];
            }
        });

        // 设置ViewPager
        mCommonTab.setupWithViewPager(mCommonVp);
    }

}
