/*
 * Shows a horizontal list of videos with a 'more' link as one row of the mall page. bind copies
 * the bean's list into mDatas. The first bind creates the adapter over mDatas along with the
 * horizontal layout manager; later binds refill that same list and notify the adapter. The 'more'
 * link only shows a toast message.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.zd.app.base.fragment.mall.adapter.videos.VideosRecyleViewAdapter;
import com.zd.app.shop.R;

import app.shop.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VideosViewHold extends BaseViewHolder<HotActiveVideoBean.VideosBean> {
    public VideosRecyleViewAdapter mAdapter;
    public RecyclerView mVideosRecycle;
    public TextView mMore;
    /**
     * This is the list instance the adapter is constructed with, so bind clears and refills it in
     * place instead of reassigning it.
     */
    public List<HotActiveVideoBean.VideosBean.ListBeanXX> mDatas = new ArrayList<>();

    public VideosViewHold(@NonNull View itemView) {
        super(itemView);
        mVideosRecycle = itemView.findViewById(R.id.videos_rv);
        mMore = itemView.findViewById(R.id.more_videos);
    }

    public static VideosViewHold createInstance(Context context, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.videos_view_item, parent, false);
        return new VideosViewHold(view);
    }

    @Override
    public void bind(Context context, HotActiveVideoBean.VideosBean datas) {
        if(datas == null)
            return;
        // getList() must not return null, since addAll below would throw on it.
        List<HotActiveVideoBean.VideosBean.ListBeanXX> list = datas.getList();

        mDatas.clear();
        mDatas.addAll(list);

        // On the first bind, setAdapter shows the freshly filled mDatas, so no notify is needed
        // there. Later binds notify after refilling.
        if(mAdapter == null){
            mAdapter = new VideosRecyleViewAdapter(context, mDatas);
            //创建布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            //设置为横向布局
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            //设置布局管理器
            mVideosRecycle.setLayoutManager(layoutManager);
            mVideosRecycle.setAdapter(mAdapter);
        }
        else
            mAdapter.notifyDataSetChanged();
        // The listener is replaced on each bind. It shows the string resource through ToastUtils,
        // using this bind's context.
        mMore.setOnClickListener(view -> {
            ToastUtils.show(context.getString(R.string.shop_string_35));
        });
    }
}
