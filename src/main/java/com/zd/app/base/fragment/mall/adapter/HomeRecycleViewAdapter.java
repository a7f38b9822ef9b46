/*
 * Renders a mixed list in which each ValueHolder carries a view type (index) and its payload
 * (value). getItemViewType returns the index, and RecyclerView hands it to onCreateViewHolder,
 * which asks ViewItemFactory for a matching BaseViewHolder. onBindViewHolder then passes the
 * context and the payload to that holder's bind.
 */
package com.zd.app.base.fragment.mall.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;

import app.mall.adapter.factory.ViewItemFactory;
import app.mall.util.ValueHolder;

import java.util.List;

public class HomeRecycleViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final String TAG = "HomeRecycleViewAdapter";

    public Context mContext;
    public List<ValueHolder> mDatas;

    public HomeRecycleViewAdapter(Context context, List<ValueHolder> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).index;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder()" + position);
        holder.bind(mContext, mDatas.get(position).value);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder()" + viewType);
        // The view type is passed as both the first and the last argument, so the factory receives
        // it twice.
        return ViewItemFactory.createViewItem(viewType, mContext, parent, viewType);
    }
}
