/*
 * BaseAdapter that lists wallet history entries, one row each with amount, type, remark, balance
 * and time. getView formats the Unix seconds timestamp, colours the amount by its sign and adds a
 * plus sign to positive amounts.
 */
package com.zd.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.pojo.WalletHistory;
import com.zongdashangcheng.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WalletHistoryNewAdapter extends BaseAdapter {

    public List<WalletHistory.History> histories;
    public Context context;
    /**
     * Shared by all rows; it formats in the device's default time zone and locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public WalletHistoryNewAdapter(Context context,List<WalletHistory.History> histories) {
        this.histories = histories;
        this.context=context;
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {

        @BindView(R.id.remark)
        public TextView remark;
        @BindView(R.id.inout)
        public TextView inout;

        @BindView(R.id.yue)
        public TextView yue;
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.type)
        public TextView type;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflate without attaching, since the list adds the row itself; the holder rides in
            // the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.wallet_history_new_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String remark = histories.get(position).number;
        // Appending "" turns the value into text; a null typname shows as null.
        String type = histories.get(position).typname+"";
        // w_time is in seconds; the L suffix makes the product long, so 1,700,000,000 × 1000 does
        // not wrap as int arithmetic would.
        Date date = new Date(histories.get(position).w_time * 1000L);
        String time = dateFormat.format(date);
        String remarkmsg = histories.get(position).remark;
        // number must parse as a float. Positive amounts turn red with a leading plus, so 12.5
        // becomes +12.5 while +12.5 stays as it is; zero and negative amounts stay unchanged in
        // green.
        if(Float.valueOf(remark)>0){
            holder.inout.setTextColor(context.getResources().getColor(R.color.red));
            if(!remark.startsWith("+")){
                remark="+"+remark;
            }
            holder.inout.setText(remark);
        }else{
            holder.inout.setTextColor(context.getResources().getColor(R.color.green));
            holder.inout.setText(remark);
        }
        holder.type.setText(type);
        holder.remark.setText(remarkmsg+"");
        holder.time.setText(time);
        holder.yue.setText(histories.get(position).remain);
        return convertView;
    }

}
