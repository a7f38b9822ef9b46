package com.mall.lib.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.pojo.WalletHistory;

import java.util.List;

/**
 * The trade types to filter wallet records by.
 */
public class TradeTypeAdapter extends BaseAdapter {

    public Context context;
    public List<WalletHistory.TradeType> list;

    public TradeTypeAdapter(Context context, List<WalletHistory.TradeType> list) {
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
        WalletHistory.TradeType item = list.get(position);
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(24, 20, 24, 20);
        text.setText(item.name);
        return text;
    }
}
