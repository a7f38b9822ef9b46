/*
 * Shows a list of MallBean rows in a non-scrolling list view inside one mall page item. The holder
 * keeps its own mDatas list, and bind refills it from the given data. On first use bind creates
 * the MallFragmentAdapter over that list; after that it notifies the existing adapter.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.model.MallBean;
import com.zd.app.mall.adapter.MallFragmentAdapter;
import com.zd.app.shop.R;
import com.zd.app.ui.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class CategorysViewHold extends BaseViewHolder<List<MallBean>> {

    public static final String TAG = "CategorysViewHold";
    public NoScrollListView mListView;
    public List<MallBean> mDatas = new ArrayList<>();
    public MallFragmentAdapter mAdapter;

    public CategorysViewHold(@NonNull View itemView) {
        super(itemView);
        mListView = (NoScrollListView) itemView.findViewById(R.id.fenleiListview);
    }


    public static CategorysViewHold createInstance(Context context,
                                                   @NonNull ViewGroup viewGroup,
                                                   int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.categorys_view_item, viewGroup, false);
        return new CategorysViewHold(rootView);
    }

    @Override
    public void bind(Context context, List<MallBean> data) {
        Log.d(TAG, "bind()" + data);
        // Only null is skipped; an empty list still clears mDatas, so the rows from the previous
        // bind disappear.
        if(data == null) {
            return;
        }
        Log.d(TAG, "xxxbind()");

        mDatas.clear();
        mDatas.addAll(data);
        // The adapter holds mDatas itself, so clearing and refilling that list before notifying is
        // what updates the rows.
        if (mAdapter == null) {
            mAdapter = new MallFragmentAdapter(context, mDatas);
            mListView.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
