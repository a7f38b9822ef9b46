/*
 * Shows a ViewPager of MallClassFragment pages, one per entry of a BaseMallViewpageProductBean,
 * and moves it to the bean's position. bind rebuilds the fragments and the pager adapter only when
 * the page count differs from the held list or the bean requests a load. Otherwise it just changes
 * the current page.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zd.app.base.fragment.mall.adapter.ViewPagerFragmentAdapter;
import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.adapter.bean.BaseMallViewpageProductBean;
import com.zd.app.mall.fragment.MallClassFragment;
import com.zd.app.shop.R;
import com.zd.app.ui.view.WrapContentHeightAllViewPager;

import java.util.ArrayList;

public class MallViewpageProductsViewHold extends BaseViewHolder<BaseMallViewpageProductBean> {

    public final static String TAG = "MallYouLikeProducts";

    public ArrayList<MallClassFragment> fragmentList = new ArrayList<MallClassFragment>();
    public WrapContentHeightAllViewPager mViewPager;
    public ViewPagerFragmentAdapter mViewPagerFragmentAdapter;

    public MallViewpageProductsViewHold(@NonNull View itemView,Context context) {
        super(itemView);
        mViewPager = itemView.findViewById(R.id.viewpage_product_list);
        mViewPager.addOnPageChangeListener(new EmptyPageChangeListener());
        mViewPager.setOffscreenPageLimit(fragmentList.size());
    }
    /**
     * Listener whose callbacks are all empty; it reacts to no page event.
     */
    public class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    public static MallViewpageProductsViewHold createInstance(Context context, @NonNull ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.mall_viewpage_product, parent, false);
        return new MallViewpageProductsViewHold(view,context);
    }

    @Override
    public void bind(final Context mContext, final BaseMallViewpageProductBean mbean) {
        Log.d(TAG, "bind()"+mbean);
        // Clearing the list here means the next non-empty bind always rebuilds, since a size of 0
        // no longer matches a non-zero sum.
        if (mbean == null || mbean.getList().size() == 0 || mbean.getSum() == 0) {
            fragmentList.clear();
            return;
        }

        // With sum 3, three fragments already held and isLoad false, the block is skipped and only
        // the current page moves.
        if (mbean.getSum() != fragmentList.size() || mbean.isLoad()) {

            fragmentList.clear();
            // Reads the first sum entries of getList, so that list must hold at least sum entries.
            for (int i = 0;i < mbean.getSum(); i++){
                BaseMallViewpageProductBean.PageBean data = mbean.getList().get(i);
                MallClassFragment classFragment = MallClassFragment.newInstance(data.getCategoryId(), data.getCategoryId());
                fragmentList.add(classFragment);
            }

            // The pages are hosted by the activity's support FragmentManager, so the Context
            // passed to bind must be a FragmentActivity.
            mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), fragmentList);
            mViewPager.setAdapter(mViewPagerFragmentAdapter);

        }
        // Runs on every non-empty bind, whether or not the pages were rebuilt.
        mViewPager.setCurrentItem(mbean.getPosition());
        mbean.isClasschange();

    }
}
