/*
 * Lists BusinessBean.ListBean.DataBean shops in item_mall_text rows, with the name on the first
 * line and the address and distance on the second. A tap builds an intent through
 * ActivityRouter.getIntent for the class name StoreDetails and passes the shop's user_id as the
 * string extra shopId.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.ActivityRouter;
import com.zd.app.mall.bean.BusinessBean;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shops of the shop list; a tap opens the shop's StoreDetails.
 */
public class ShopListNewAdapter extends BaseAdapter {
    public Context context;
    public List<BusinessBean.ListBean.DataBean> list = new ArrayList<>();

    public ShopListNewAdapter(Context context) {
        this.context = context;

    }

    public void setData(List<BusinessBean.ListBean.DataBean> list) {
        // The list must not be null, since getCount reads its size directly.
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
        // A missing distance leaves the address followed by one space: address "X" with distance
        // null gives "X ", and with distance "1.2km" gives "X 1.2km".
        BusinessBean.ListBean.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.item_sub)).setText(item.address + " " + (item.distance == null ? "" : item.distance));
        // a shop opens its store page, as the app's other shop links do
        convertView.setOnClickListener(v -> context.startActivity(ActivityRouter.getIntent(context, "com.zd.app.mall.StoreDetails")
                .putExtra("shopId", String.valueOf(item.user_id))));
        return convertView;
    }
}
