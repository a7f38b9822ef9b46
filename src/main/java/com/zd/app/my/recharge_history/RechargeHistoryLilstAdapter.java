/*
 * Turns a list of MoneyRechargeHistoryBean into recharge history rows, reusing row views through
 * ViewHolder tags. It reads the caller's list directly, so the caller's changes show after
 * notifyDataSetChanged.
 */
package com.zd.app.my.recharge_history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.pojo.MoneyRechargeHistoryBean;
import com.zongdashangcheng.app.R;

import app.util.DateUtils;
import app.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class RechargeHistoryLilstAdapter extends BaseAdapter {
    public List<MoneyRechargeHistoryBean> datas;
    public Context                          context;

    //0审核中 1 审核通过  2  审核否决
    public int [] statusIcons = new int[]{
            R.mipmap.shenhe,R.mipmap.shenhetongguo,R.mipmap.shenheweitongguo
    };

    public RechargeHistoryLilstAdapter(Context context, List<MoneyRechargeHistoryBean> datas) {
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id belongs to a slot in the list rather than to a
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row view is inflated only when there is none to recycle. Its ViewHolder is stored as
        // the tag, so later calls skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.recharge_history_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MoneyRechargeHistoryBean item = datas.get(position);
        // A null entry leaves the recycled row showing whatever it held last.
        if (item!=null){
            // The name fills the username_noinfo format string. w_time is in seconds and is
            // multiplied by 1000L, so the milliseconds are computed as a long; an int product
            // would overflow for today's timestamps. status must be 0, 1 or 2, or the statusIcons
            // lookup throws.
            holder.mMyuser.setText(String.format(context.getString(R.string.username_noinfo), item.username));
            //创建时间
            holder.mWTime.setText(DateUtils.formatDateTime(item.w_time*1000L));

            //0审核中 1 审核通过  2  审核否决
            ImageLoader.loadResourceImage(context,statusIcons[item.status],holder.mStatusImg);
            holder.mBank.setText(item.payment);
            holder.mNumber.setText(item.money);
            holder.mToBank.setText(item.type);

        }
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.statusImg)
        public ImageView       mStatusImg;
        @BindView(R.id.myuser)
        public TextView        mMyuser;
        @BindView(R.id.w_time)
        public TextView        mWTime;
        @BindView(R.id.c_remark)
        public TextView        mCRemark;
        @BindView(R.id.bank)
        public TextView        mBank;
        @BindView(R.id.number)
        public TextView        mNumber;
        @BindView(R.id.to_bank)
        public TextView        mToBank;
        @BindView(R.id.remark)
        public TextView        mRemark;
        @BindView(R.id.ll_itme)
        public LinearLayout    mLlItme;

        public ViewHolder(View view) {
            // ButterKnife.bind runs RechargeHistoryLilstAdapter$ViewHolder_ViewBinding, which
            // fills these fields; the Unbinder it returns is not kept.
            ButterKnife.bind(this, view);
        }

    }
}
