/*
 * Displays a list of products in a two-column grid as one row of the mall page, or a no-data view
 * instead when the list is null or empty. The constructor finds both views and sets the grid
 * layout manager once. bind switches which view is visible and copies the products into mDatas.
 * Its first non-empty call creates the adapter over mDatas; later calls refill that same list and
 * only notify the adapter.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.fragment.mall.adapter.MallYouLikeGoodsAdapter;
import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢
 */

public class MallYouLikeProductsViewHold extends BaseViewHolder<List<ProductEntity>> {
    public static final String TAG = "MallYouLikeProducts";
    public MallYouLikeGoodsAdapter mAdapter;
    /**
     * The holder owns this list and gives it to the adapter on first use. bind clears and refills
     * it rather than reassigning it, so the adapter keeps the list object it was given.
     */
    public List<ProductEntity> mDatas = new ArrayList<>();
    public RecyclerView productsList;
    public View nodata;

    public MallYouLikeProductsViewHold(@NonNull View itemView, Context context) {
        super(itemView);
        productsList = itemView.findViewById(R.id.youlike_product_list);
        nodata = itemView.findViewById(R.id.nodata);
        GridLayoutManager girdLayoutManager = new GridLayoutManager(context,2);
        productsList.setLayoutManager(girdLayoutManager);
    }

    public static MallYouLikeProductsViewHold createInstance(Context context, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mall_youlike_product, parent, false);
        return new MallYouLikeProductsViewHold(view, context);
    }

    @Override
    public void bind(Context context, List<ProductEntity> datas) {
        Log.d(TAG, "bind()" + datas);
        // A null or empty result only swaps visibility and returns. mDatas and the adapter keep
        // their earlier contents, so a later non-empty bind reuses them.
        if(datas == null || datas.size() == 0){
            nodata.setVisibility(View.VISIBLE);
            productsList.setVisibility(View.GONE);
            return;
        }
        else {
            nodata.setVisibility(View.GONE);
            productsList.setVisibility(View.VISIBLE);
        }
        mDatas.clear();
        mDatas.addAll(datas);

        // On the first call, setAdapter shows the list that was just filled. The notify is kept so
        // both paths end by refreshing the adapter.
        if(mAdapter == null) {
            mAdapter = new MallYouLikeGoodsAdapter(context);
            mAdapter.bind(mDatas);
            productsList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        else
            mAdapter.notifyDataSetChanged();
    }
}
