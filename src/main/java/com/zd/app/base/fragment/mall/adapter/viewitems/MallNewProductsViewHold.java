/*
 * Shows today's new products as a horizontal list with a header count, or hides its body when
 * there are none. bind refills the holder's own mDatas list. It builds MallTodayNewGoodsAdapter
 * and its layout manager only on the first non-empty bind, and later binds only notify that
 * adapter. Tapping the count opens CommodityList asking for today's products.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.fragment.mall.adapter.MallTodayNewGoodsAdapter;
import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.adapter.bean.BaseMallNewProductBean;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.CommodityList;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class MallNewProductsViewHold extends BaseViewHolder<BaseMallNewProductBean> {

    public final static String TAG = "MallNewProductsViewHold";


    public RecyclerView productsList;
    public TextView mallNewProductNum;
    public MallTodayNewGoodsAdapter mAdapter;
    /**
     * Owned by this holder and handed to the adapter once; each bind replaces its contents in
     * place instead of swapping in another list.
     */
    public List<ProductEntity> mDatas = new ArrayList<>();
    public View viewBody;

    public MallNewProductsViewHold(@NonNull View itemView) {
        super(itemView);
        productsList = itemView.findViewById(R.id.newproduct_list);
        mallNewProductNum = itemView.findViewById(R.id.mall_new_num);
        viewBody = itemView.findViewById(R.id.body);
    }

    public static MallNewProductsViewHold createInstance(Context context, @NonNull ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.mall_new_product, parent, false);
        return new MallNewProductsViewHold(view);
    }

    @Override
    public void bind(final Context mContext, final BaseMallNewProductBean mbean) {

        // Stored on the holder so the click listener below reads the context of the latest bind.
        this.mContext = mContext;
        if (mbean == null || mbean.getList() == null || mbean.getList().size() < 1) {
            viewBody.setVisibility(View.GONE);
            return;
        }
        Log.d(TAG, "bind()"+mbean.getList().size()+mbean.getNum());

        viewBody.setVisibility(View.VISIBLE);
        // The count sits between two string resources; with num 5 the text is shop_string_30, then
        // 5, then shop_string_31.
        mallNewProductNum.setText(mContext.getString(R.string.shop_string_30)+mbean.getNum() +mContext.getString(R.string.shop_string_31));
        mDatas.clear();
        mDatas.addAll(mbean.getList());

        // Creation happens once per holder; afterwards the existing adapter is only notified after
        // mDatas was refilled above.
        if (mAdapter == null) {

            mAdapter = new MallTodayNewGoodsAdapter(mContext);
            mAdapter.bind(mDatas);


            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);

            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            productsList.setLayoutManager(mLayoutManager);
            productsList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }else {
            mAdapter.notifyDataSetChanged();
        }

        // Set again on every bind, replacing the previous listener. The params extra is a JSON
        // string that asks the list screen for products dated today.
        mallNewProductNum.setOnClickListener(view -> {
            Intent i = new Intent(this.mContext, CommodityList.class);
            i.putExtra("fromActivity", "productlists");
            i.putExtra("params", "{\"product_date\":\"today\"}");
            this.mContext.startActivity(i);
        });


    }
}
