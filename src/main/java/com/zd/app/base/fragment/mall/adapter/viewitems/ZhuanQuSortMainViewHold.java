/*
 * Shows a vertical list of ZhuanQuItemBean entries as one row of the mall page. bind copies the
 * entries into mDatas. The first call creates ZhuanQuRecyleViewAdapter over that list with a
 * default vertical LinearLayoutManager. Each later call refills the same list and notifies the
 * adapter.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.adapter.bean.ZhuanQuItemBean;
import com.zd.app.base.fragment.mall.adapter.crowd.ZhuanQuRecyleViewAdapter;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class ZhuanQuSortMainViewHold extends BaseViewHolder<List<ZhuanQuItemBean>> {
    public ZhuanQuRecyleViewAdapter mAdapter;
    /**
     * The adapter is constructed with this instance, so it is refilled rather than reassigned.
     */
    public List<ZhuanQuItemBean> mDatas = new ArrayList<>();
    public RecyclerView mCrowdRecycle;

    public ZhuanQuSortMainViewHold(@NonNull View itemView) {
        super(itemView);
        mCrowdRecycle = itemView.findViewById(R.id.rvSort);
    }

    public static ZhuanQuSortMainViewHold createInstance(Context context, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zhuanqu_sort_main_view_item, parent, false);
        return new ZhuanQuSortMainViewHold(view);
    }

    @Override
    public void bind(Context context, List<ZhuanQuItemBean> datas) {
        // A null list keeps the previous entries. An empty list clears them and notifies the
        // adapter on later binds.
        if(datas == null)
            return;
        mDatas.clear();
        mDatas.addAll(datas);

        // On the first bind, setAdapter shows the list that was just filled, so the notify is
        // needed only when an adapter already exists.
        if(mAdapter == null){
            mAdapter = new ZhuanQuRecyleViewAdapter(context, mDatas);
            //创建布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            //设置布局管理器
            mCrowdRecycle.setLayoutManager(layoutManager);
            mCrowdRecycle.setAdapter(mAdapter);
        }
        else
            mAdapter.notifyDataSetChanged();
    }
}
