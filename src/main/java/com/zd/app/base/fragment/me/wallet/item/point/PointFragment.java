/*
 * Builds a tabbed points screen: a top bar with a back action and title, a tab strip, and a pager
 * with one PointItemFragment per entry in a string array resource. onCreateView inflates the
 * shared tab layout and binds the views. initViews then fills mTabNames and mFragmentList, and
 * initEvents must run after it because the pager adapter reads both.
 */
package com.zd.app.base.fragment.me.wallet.item.point;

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
import com.zd.app.base.fragment.me.wallet.item.point.item.PointItemFragment;
import com.zd.app.base.view.TopBackBar;
import com.zongdashangcheng.app.R;

import java.util.ArrayList;
import java.util.List;

public class PointFragment extends BaseFragment {
    public static final String TAG = "PointFragment";
    public static final String PARAM_ORDER = "point_param";
    @BindView(R.id.common_top_bar)
    public TopBackBar mCommonTopBar;
    @BindView(R.id.common_tab_spacer)
    public Space mCommonTabSpacer;
    @BindView(R.id.common_tab)
    public TabLayout mCommonTab;
    @BindView(R.id.common_vp)
    public ViewPager mCommonVp;
    public List<BaseFragment> mFragmentList = new ArrayList<>();
    public String[] mTabNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_tab, container, false);
        // Binding comes first so the annotated view fields are already set when the base class's
        // onCreateView runs; the returned Unbinder is kept for releasing them later.
        mUnbinder = ButterKnife.bind(this, root);
        super.onCreateView(inflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void initViews() {
        mTabNames = getResources().getStringArray(R.array.me_wallet_point_financial);
        mCommonTopBar.setBackClickListener(v -> mActivity.finish());
        mCommonTopBar.setTitle(R.string.me_wallet_function_finance_record, R.color.default_titlebar_title_color);
        // Clearing before the loop keeps pages from piling up if initViews runs again, so the list
        // always ends with exactly one page per tab name.
        mFragmentList.clear();
        for (int i = 0; i < mTabNames.length; i++) {
            mFragmentList.add(PointItemFragment.newInstance(mTabNames[i]));
        }
        // Fixed mode shares the strip's width among all tabs, which suits a short list of names.
        mCommonTab.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void initEvents() {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // After initViews both arrays have the same length, so every position passed to
                // getItem is a valid index into mFragmentList.
                return mTabNames.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });
        // This runs after setAdapter, so the tabs are built from getPageTitle, and selecting a tab
        // moves the pager.
        mCommonTab.setupWithViewPager(mCommonVp);
    }
}
