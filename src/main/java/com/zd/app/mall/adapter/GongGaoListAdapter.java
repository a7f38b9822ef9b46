/*
 * Feeds a ListView with NoticeBean.DataBean entries, one row each, in the two-line item_mall_text
 * layout: the title on the first line and the w_time string on the second. The constructor keeps
 * the caller's list by reference without copying it, so the caller's later changes appear after
 * notifyDataSetChanged.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.base.fragment.mall.model.NoticeBean;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice titles of the notice list.
 */
public class GongGaoListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Replaced by the constructor's argument; getCount reads its size directly, so the list given
     * must not be null.
     */
    public List<NoticeBean.DataBean> list = new ArrayList<>();

    public GongGaoListAdapter(Context context, List<NoticeBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_text, parent, false);
        }
        NoticeBean.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.item_sub)).setText(item.getW_time());
        return convertView;
    }
}
