/*
 * Fills a ListView row for each WalletOutHistoryBean in the supplied list, and rows are recycled
 * through a view holder. getView inflates a row only when no recycled view is given, and
 * ButterKnife binds that row's TextViews into a ViewHolder stored as the view's tag. Each call
 * then writes the bean's coin symbol, relative time, from and to addresses, colored status and
 * amount. It also attaches a click handler that copies that bean's hash to the clipboard. The list
 * is kept by reference, so the row count and contents follow whatever the list holds when the
 * ListView asks.
 */
package com.zd.app.my.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.my.beans.WalletOutHistoryBean;
import com.zongdashangcheng.app.R;

import app.util.DensityUtils;

import java.util.List;

/**
 * Adapter for the wallet transfer-out history list.
 */
public class WalletOutHistoryAdapter extends BaseAdapter {

    public List<WalletOutHistoryBean> beans;
    public Context context;
    public WalletOutHistoryAdapter(Context context, List<WalletOutHistoryBean> beans){
        this.beans = beans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled view already carries its ViewHolder in its tag, so only new rows pay for
        // inflation and view lookup.
        if(null==convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.wallet_out_history_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final WalletOutHistoryBean bean = beans.get(position);
        holder.walletName.setText(bean.getCoin_symbol().toUpperCase());
        // The time value is turned into a string by concatenating it with an empty string, and
        // that string is what the relative-time formatter receives.
        holder.walletTime.setText(DensityUtils.formatRelativeTime(bean.getW_time()+""));
        holder.walletFrom.setText(bean.getFrom());
        holder.walletTo.setText(bean.getTo());

        // Status 1 gets one text color and any other status value gets a second color.
        if(bean.getStatus()==1){
            holder.walletStatus.setTextColor(0xff3F8EF7);
        }else{
            holder.walletStatus.setTextColor(0xffFC4343);
        }
        holder.walletStatus.setText(bean.getStatus_name());
        holder.walletNum.setText(bean.getAmount());
        // copy the transaction hash to the clipboard
        holder.copyHash.setOnClickListener(view -> {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", bean.getHash()));
        });
        return convertView;
    }

    /**
     * This is an inner class, not static, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        @BindView(R.id.wallet_name)
        public TextView walletName;

        @BindView(R.id.wallet_time)
        public TextView walletTime;

        @BindView(R.id.wallet_num)
        public TextView walletNum;

        @BindView(R.id.wallet_status)
        public TextView walletStatus;

        @BindView(R.id.wallet_from)
        public TextView walletFrom;

        @BindView(R.id.wallet_to)
        public TextView walletTo;

        @BindView(R.id.copy_hash)
        public TextView copyHash;

        public ViewHolder(View view) {
            // Fills the @BindView fields from the row view and fails if a required id is missing.
            ButterKnife.bind(this, view);
        }
    }
}
