package com.mall.lib.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.pojo.WalletHistory;

import java.util.List;

/**
 * Wallet records: trade type, signed amount, time and remark.
 */
public class WalletHistoryAdapter extends BaseAdapter {

    public Context context;
    public List<WalletHistory.History> list;

    public WalletHistoryAdapter(Context context, List<WalletHistory.History> list) {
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
        WalletHistory.History item = list.get(position);
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(24, 20, 24, 20);
        text.setText(item.typname + "  " + item.number + "\n" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(item.w_time * 1000L)) + (item.remark == null ? "" : "  " + item.remark));
        return text;
    }
}
