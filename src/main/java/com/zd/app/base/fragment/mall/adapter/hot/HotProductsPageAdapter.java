/*
 * Pages a ViewPager through a list of NewProductsGridBean entries, one page for each entry. Each
 * page is the view the entry already holds from getPageView. Its GridView (id content) gets a
 * fresh NewProductsGridViewAdapter over that entry's getMban products, and the view is then
 * attached to the container. destroyItem detaches that same view, so the entry keeps it for the
 * next time the page is built.
 */
package com.zd.app.base.fragment.mall.adapter.hot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.zd.app.base.fragment.mall.adapter.bean.NewProductsGridBean;
import com.zd.app.shop.R;

import java.util.List;

public class HotProductsPageAdapter extends PagerAdapter {

    public Context mContext;
    public List<NewProductsGridBean> mProductbanners;

    public HotProductsPageAdapter(Context context, List<NewProductsGridBean> banners) {
        mProductbanners = banners;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mProductbanners.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An entry with no page view adds nothing to the container and returns null as the page
        // key.
        View view = mProductbanners.get(position).getPageView();
        if (view != null) {
            GridView gridView = view.findViewById(R.id.content);
            NewProductsGridViewAdapter adapter = new NewProductsGridViewAdapter(mContext);
            adapter.setProducts(mProductbanners.get(position).getMban());
            gridView.setAdapter(adapter);
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
