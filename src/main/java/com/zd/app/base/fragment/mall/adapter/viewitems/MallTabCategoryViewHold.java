/*
 * Shows product categories as a row of custom tabs over a ViewPager of MallClassFragment pages,
 * one page per category. The constructor links the two widgets. A page change selects the matching
 * tab, and a tab selection moves the pager, enlarges that tab's label and shrinks the one left
 * behind. bind rebuilds tabs, fragments and the pager adapter only when the bean changes or asks
 * for it, sizes the row from the shared static height and resets to the first tab. The Context
 * given to bind must be a FragmentActivity, since its support FragmentManager hosts the pages.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.adapter.bean.BaseCategoryBean;
import com.zd.app.mall.bean.CategoryBean;
import com.zd.app.mall.fragment.MallClassFragment;
import com.zd.app.my.adapter.MyFragmentPagerAdapter;
import com.zd.app.my.abstracts.LazyViewPager;
import com.zd.app.shop.R;

import java.util.ArrayList;

public class MallTabCategoryViewHold extends BaseViewHolder<BaseCategoryBean> {


    public BaseCategoryBean data;
    /**
     * Rebuilt together with the tabs, so index i in this list is the page for tab i.
     */
    public ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    public MyFragmentPagerAdapter mAdapter;
    public TabLayout mTlMain;
    public LazyViewPager mViewPager;
    public View bodyview;
    /**
     * Static, so every instance shares one value. bind sets the row's height to it, and it starts
     * at 0.
     */
    public static int height = 0;

    public MallTabCategoryViewHold(@NonNull View itemView) {
        super(itemView);
        mTlMain = itemView.findViewById(R.id.category_tab);
        mViewPager = itemView.findViewById(R.id.viewpage_product_list);
        bodyview = itemView.findViewById(R.id.item_body);

                // 添加ViewPager页面切换监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step when the user swipes pages; the tab listener then
                // asks the pager for the page it is already on.
                mTlMain.getTabAt(i).select();
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mTlMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final View customView = tab.getCustomView();
                if (customView != null) {//select
                    TextView category_name = customView.findViewById(R.id.category_name);
                    // 20 for the selected tab and 15 for the one being left. bind gives the first
                    // tab 20 up front to match its initial selection.
                    category_name.setTextSize(20);
                }
                int position = tab.getPosition();
                mViewPager.setCurrentItem(position);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//unselect
                final View customView = tab.getCustomView();
                if (customView != null) {
                    TextView category_name = customView.findViewById(R.id.category_name);
                    category_name.setTextSize(15);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public static MallTabCategoryViewHold createInstance(Context context, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.mall_tabcategory_product, parent, false);
        return new MallTabCategoryViewHold(view);
    }

    @Override
    public void bind(final Context mContext,final BaseCategoryBean mbean) {

        // An empty or missing list leaves tabs, pages and data as they were.
        if (mbean == null || mbean.getList() == null || mbean.getList().size()<1)  return;

        BaseCategoryBean previous = data;
        data = mbean;
        // Tabs and pages are rebuilt when the bean says so or when this holder has not yet built
        // them for this bean. The flag is cleared at once, so later binds of the same bean to this
        // holder reuse what exists.
        if(mbean.isMustChange() || previous != mbean) {

            mbean.setMustChange(false);

            fragmentList.clear();
            mTlMain.removeAllTabs();
            for (int i = 0; i < mbean.getList().size(); i++) {
                // Each tab gets its own inflated view with the category name. left_view is shown
                // only on the last tab, so with three categories only tab index 2 has it.
                final View tabView = LayoutInflater.from(mContext).inflate(R.layout.mall_tabcategory_item, null, false);
                View left_view = tabView.findViewById(R.id.left_view);
                ImageView product_choose = tabView.findViewById(R.id.product_choose);
                TextView category_name = tabView.findViewById(R.id.category_name);
                category_name.setTextColor(mContext.getResources().getColorStateList(R.color.main_tab_category_color));
                product_choose.setImageResource(R.drawable.main_tabcategory_selector);
                if (i == 0) category_name.setTextSize(20);
                CategoryBean mCategoryBean = mbean.getList().get(i);
                category_name.setText(mCategoryBean.getCategory_name());
                if (i == mbean.getList().size() - 1) {
                    left_view.setVisibility(View.VISIBLE);
                } else {
                    left_view.setVisibility(View.GONE);
                }
                mTlMain.addTab(mTlMain.newTab().setCustomView(tabView));//addTab

                // One page per tab, built from the same category's id and picture.
                MallClassFragment classFragment = MallClassFragment.newInstance(mCategoryBean.getCategory_id(), mCategoryBean.getPic());
                fragmentList.add(classFragment);

            }
            // Full width and the shared static height, so the row's height depends on what was
            // assigned to height before this bind.
            bodyview.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

            // A new adapter over the rebuilt fragmentList replaces the old one on the pager.
            mAdapter = new MyFragmentPagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), fragmentList);

            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(0);
            mTlMain.getTabAt(0).select();
            // Posted so the scroll reset runs after the new tabs are laid out, bringing the strip
            // back to its start.
            mTlMain.post(new Runnable() {
                @Override
                public void run() {
                    mTlMain.scrollTo(0, 0);
                }
            });

        }
    }


}
