/*
 * Binds quick-pay records to plain TextView rows. The first line holds the shop name and amount,
 * and the second holds the payment time. setData swaps in a new list and refreshes the view, and
 * getItemId is just the position.
 */
package app.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.my.beans.RapidPayBean;

import java.util.List;

import app.util.DateUtils;

/**
 * Quick-pay records: shop, amount and time.
 */
public class RapidPayAdapter extends BaseAdapter {

    public Context context;
    public List<RapidPayBean.ListBean.DataBean> list;

    public RapidPayAdapter(Context context, List<RapidPayBean.ListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<RapidPayBean.ListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
        RapidPayBean.ListBean.DataBean item = list.get(position);
        // A recycled view is reused only when it is already a TextView; any other view type gets a
        // fresh one.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(24, 20, 24, 20);
        // pay_time is a string of seconds that is multiplied to milliseconds for DateUtils, so
        // "1700" becomes 1700000. A value Long.parseLong cannot read throws NumberFormatException.
        text.setText(item.getSupply_name() + "  " + item.getMoney() + "\n" + DateUtils.formatDateTime(Long.parseLong(item.getPay_time()) * 1000L));
        return text;
    }
}
