/*
 * Shows new products in a horizontally scrolling list as one row of the mall page, with a 'more'
 * link. The first non-null bind sets up the layout manager and adapter. Each bind then passes the
 * list to the adapter, refreshes it and sets the 'more' click again. That click opens
 * CommodityList with a JSON filter in its extras.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.fragment.mall.NewGoodsAdapter;
import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.CommodityList;
import com.zd.app.shop.R;

import java.util.List;

public class NewGoodsViewHold extends BaseViewHolder<List<ProductEntity>> {
    public static final String TAG = "NewGoodsViewHold";
    public RecyclerView mRecyclerView;
    public NewGoodsAdapter mAdapter;
    public TextView mMore;
    public NewGoodsViewHold(@NonNull View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.news_goodslist);
        mMore = itemView.findViewById(R.id.news_goods_more);
    }

    public static NewGoodsViewHold createInstance(Context context, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.newgoods_view_item, parent, false);
        return new NewGoodsViewHold(view);
    }

    @Override
    public void bind(Context context, List<ProductEntity> imgs) {
        // A null list leaves the row as it was. An empty list still reaches the adapter and clears
        // what it shows.
        if(imgs == null)
            return;
        // The first bind creates the horizontal layout and adapter. Every bind hands the list to
        // the adapter and notifies it.
        if(mAdapter == null) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mAdapter = new NewGoodsAdapter(context);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.bind(imgs);
        // This goes through the RecyclerView's adapter, which is the mAdapter set above. The
        // refresh therefore reaches the instance that was just given the list.
        mRecyclerView.getAdapter().notifyDataSetChanged();
        // The listener is replaced on every bind and captures this bind's context, which starts
        // the activity.
        mMore.setOnClickListener(v->{
            Intent intent = new Intent(context, CommodityList.class);
            intent.putExtra("fromActivity","productlists");
            // Builds the text {"recommend":"4"} by concatenation and passes it under the key
            // params, next to fromActivity set to productlists.
            intent.putExtra("params","{"  + "\"recommend\":" + "\"4\"" + "}");
            context.startActivity(intent);
        });
    }
}
