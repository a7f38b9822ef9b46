/*
 * Builds a fresh row in code on each getView call, ignoring convertView, with a text line and
 * buttons that depend on the order's status string. Each button reports to noticeListener with an
 * action code, the row position and the order id, and the host decides what to do. The adapter
 * keeps the caller's list reference, so the host changes that list and then refreshes the adapter.
 */
package com.zd.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zd.app.merchants.beans.MerchantOrdersallListDataBean;
import app.listener.NoticeListener;

import java.util.List;

/**
 * 商家订单: number, buyer, total and state; 1 = detail, 2 = ship (unshipped orders), 3 = logistics (shipped).
 */
public class MerchantOrdersallAdapter extends BaseAdapter {
    public Context context;
    public List<MerchantOrdersallListDataBean> list;
    public NoticeListener noticeListener;

    public MerchantOrdersallAdapter(Context context, List<MerchantOrdersallListDataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setNoticeListener(NoticeListener noticeListener) {
        this.noticeListener = noticeListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Past the end this returns null instead of throwing, while getView indexes the list
        // directly.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView text = new TextView(context);
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // String concatenation prints "null" for any value that is missing.
        text.setText(list.get(position).getOrder_no() + "  " + list.get(position).getUsername() + "  ¥" + list.get(position).getSell_price_total() + "  " + list.get(position).getStatus_name());
        Button detailButton = new Button(context);
        detailButton.setText("详情");
        // The lambda reads noticeListener when the button is tapped, so setNoticeListener only has
        // to run before the first tap.
        detailButton.setOnClickListener(v -> noticeListener.onNotice(1, position, list.get(position).getId()));
        row.addView(detailButton);
        // Status "1" gets the ship button, and "2" or "3" get the logistics button. Any other
        // status, for example "0" or null, gets only the detail button. Calling equals on the
        // literal avoids a null dereference.
        if ("1".equals(list.get(position).getStatus())) {
            Button deliverButton = new Button(context);
            deliverButton.setText("发货");
            deliverButton.setOnClickListener(v -> noticeListener.onNotice(2, position, list.get(position).getId()));
            row.addView(deliverButton);
        }
        if ("2".equals(list.get(position).getStatus()) || "3".equals(list.get(position).getStatus())) {
            Button logisticsButton = new Button(context);
            logisticsButton.setText("查看物流");
            logisticsButton.setOnClickListener(v -> noticeListener.onNotice(3, position, list.get(position).getId()));
            row.addView(logisticsButton);
        }
        return row;
    }
}
