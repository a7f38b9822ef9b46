/*
 * Shows order management as a scrollable tab strip over a pager, with one COrderItemFragment per
 * name in a string array resource, and opens on a tab chosen from a string parameter.
 * getBundleData turns the parameter into mItemPosition. initViews builds the title bar, the names
 * and the pages. initEvents attaches the adapter and then selects mItemPosition, so both earlier
 * steps must be done first.
 */
package com.zd.app.base.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.fragment.order.orderItem.COrderItemFragment;
import com.zd.app.base.view.TopBackBar;
import com.zongdashangcheng.app.R;

import java.util.ArrayList;
import java.util.List;

public class COrderFragment extends BaseFragment {
    public static final String TAG = "COrderFragment";
    public static final String PARAM_ORDER = "order_param";
    @BindView(R.id.common_tab)
    public TabLayout mCorderTab;
    @BindView(R.id.common_vp)
    public ViewPager mCorderVp;
    @BindView(R.id.common_top_bar)
    public TopBackBar mCorderTopBar;

    public List<BaseFragment> mFragmentList = new ArrayList<>();
    public String[] mTabNames;
    /**
     * The default selected index is 1, the second tab; a numeric parameter is added to this value,
     * not put in its place.
     */
    public int mItemPosition = 1;

    @Override
    public void getBundleData(boolean resume) {
        super.getBundleData(resume);
        try {
            if (mParamData instanceof String) {
                // For example, a parameter of "2" gives 1 + 2 = 3, the fourth tab; a null or
                // non-String parameter leaves the position unchanged.
                mItemPosition += Integer.parseInt((String) mParamData);
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            // A string that is not an integer, such as "abc", resets the position to the default
            // of 1 instead of failing.
            mItemPosition = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_tab, container, false);
        // Views are bound before super.onCreateView so the annotated fields are set when the base
        // class runs.
        mUnbinder = ButterKnife.bind(this, root);
        super.onCreateView(inflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void initViews() {
        mCorderTopBar.setBackClickListener(v -> mActivity.finish());
        mCorderTopBar.setTitle(R.string.orders_manage, R.color.default_titlebar_title_color);

        mTabNames = getResources().getStringArray(R.array.corder_tab);
        // Scrollable mode lets the strip scroll sideways when the tab names are too wide to fit.
        mCorderTab.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Clearing first keeps the page list at exactly one fragment per tab name if initViews
        // runs again.
        mFragmentList.clear();
        for (int i = 0; i < mTabNames.length; i++) {
            mFragmentList.add(COrderItemFragment.newInstance(mTabNames[i]));
        }
    }

    @Override
    public void initEvents() {
        mCorderVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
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
        mCorderTab.setupWithViewPager(mCorderVp);
        // ViewPager clamps out-of-range indexes: a parameter of "-5" gives -4, which lands on the
        // first tab, and a sum past the end lands on the last tab.
        mCorderVp.setCurrentItem(mItemPosition);
    }
}
