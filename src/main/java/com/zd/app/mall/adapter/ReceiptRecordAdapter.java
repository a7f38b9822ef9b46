/*
 * Lists ReceiptRecordBean entries in the item_mall_text layout, one receipt per row, with the data
 * passed in through setData. Each row puts the payer's nickname and the total on the first line
 * and the pay time on the second.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.mall.bean.ReceiptRecordBean;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Payments received through the receipt code.
 */
public class ReceiptRecordAdapter extends BaseAdapter {
    public Context context;
    public List<ReceiptRecordBean> list = new ArrayList<>();

    public ReceiptRecordAdapter(Context context) {
        this.context = context;

    }

    public void setData(List<ReceiptRecordBean> list) {
        // Must not be null: getCount reads its size without a check.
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
        // For nickname "buyer" and total "12.00", the first line reads "buyer  ¥12.00" with two
        // spaces; the second line is pay_time passed through DensityUtils.formatTimestampMinute.
        ReceiptRecordBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(item.nickname + "  ¥" + item.getTotal());
        ((TextView) convertView.findViewById(R.id.item_sub)).setText(app.util.DensityUtils.formatTimestampMinute(item.getPay_time()));
        return convertView;
    }
}
