/*
 * Shows a list of MallDataListBean products in a non-scrolling list view inside one mall page
 * item. bind copies the data into the holder's own mDatas. On the first bind it creates the
 * ShoppingGridViewAdapter over that list; later binds only notify the adapter.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.mall.adapter.ShoppingGridViewAdapter;
import com.zd.app.mall.bean.MallDataListBean;
import com.zd.app.shop.R;
import com.zd.app.ui.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class LikeProductsViewHold extends BaseViewHolder<List<MallDataListBean>> {

    public static final String TAG = "LikeProductsViewHold";
    public NoScrollListView productsList;
    public List<MallDataListBean> mDatas = new ArrayList<>();
    public ShoppingGridViewAdapter mAdapter;

    public LikeProductsViewHold(@NonNull View itemView) {
        super(itemView);
        productsList = (NoScrollListView) itemView.findViewById(R.id.products_list);
    }


    public static LikeProductsViewHold createInstance(Context context,
                                                      @NonNull ViewGroup viewGroup,
                                                      int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.likeproducts_view_item, viewGroup, false);
        return new LikeProductsViewHold(rootView);
    }


    @Override
    public void bind(Context context, List<MallDataListBean> data) {
        Log.d(TAG, "bind()" + data);
        // Null and empty lists both return early, so the rows of the previous bind stay on screen.
        if (data == null || data.size() == 0) {
            return;
        }
        Log.d(TAG, "to bind()" + data.size());

        mDatas.clear();
        mDatas.addAll(data);
        // The adapter keeps mDatas, so refilling that list and notifying is enough to refresh; the
        // first bind needs no notify because setAdapter shows the data already present.
        if (mAdapter == null) {
            mAdapter = new ShoppingGridViewAdapter(context, mDatas);
            productsList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }


}
