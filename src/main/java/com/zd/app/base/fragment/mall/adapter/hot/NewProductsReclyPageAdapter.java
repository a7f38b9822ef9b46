/*
 * Supplies ViewPager pages from a list of NewProductsGridBean entries, one page for each.
 * instantiateItem takes the entry's own view from getPageView. It binds the GridView with id
 * content to a new NewProductsGridViewAdapter holding that entry's getMban list, then adds the
 * view to the container. isViewFromObject matches that same view as the page key, and destroyItem
 * removes it.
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

public class NewProductsReclyPageAdapter extends PagerAdapter {

    public Context mContext;
    public List<NewProductsGridBean> mProductbanners;

    public NewProductsReclyPageAdapter(Context context, List<NewProductsGridBean> banners) {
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
        View view = mProductbanners.get(position).getPageView();
        if (view != null) {
            GridView gridView = view.findViewById(R.id.content);
            // A new grid adapter is built each time the page is instantiated, so it always
            // reflects the entry's current list.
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
