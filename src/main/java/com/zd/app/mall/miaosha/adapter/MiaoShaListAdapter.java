/*
 * Draws one row per product from a list shared with the activity. getView reuses rows through a
 * ViewHolder kept in the view's tag, fills image, title and prices, then chooses a state from
 * begin_time, end_time and current_time: not started, running or ended. updateCountDown splits a
 * second count into days, hours, minutes and seconds, pads each to two digits and fills a string
 * resource. Because the activity adds one second to current_time and notifies this adapter every
 * second, the countdown text changes on each redraw.
 */
package com.zd.app.mall.miaosha.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.mall.miaosha.bean.MiaoShaProductBean;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import app.util.ImageLoader;

import java.util.List;

public class MiaoShaListAdapter extends BaseAdapter {

    public Context context;
    public List<MiaoShaProductBean> products;
    public LayoutInflater inflater;

    public MiaoShaListAdapter(Context context, List<MiaoShaProductBean> products) {
        this.context = context;
        // The same list object the caller passed, so its later changes show up after
        // notifyDataSetChanged.
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, not a product id.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.miaosha_product_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.btnSubmit.setText(context.getString(R.string.qumiaosha));
        MiaoShaProductBean bean = products.get(position);
        // A null bean leaves a reused row showing the previous item's content.
        if (bean != null) {
            ImageLoader.loadDefaultImage(context, bean.img, holder.mImg);
            holder.mTitle.setText(bean.title);
            holder.mNewmoney.setText("¥" + bean.sell_price);
            holder.mOldmoney.setText("¥" + bean.market_price);
            // Strike-through is added to the existing paint flags.
            holder.mOldmoney.getPaint().setFlags(holder.mOldmoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mBlanceCount.setText(context.getString(R.string.xiaoshoujian, (bean.remain + "")));

            // Both stay 0 if a subtraction throws on a null time. Example: end_time present but
            // begin_time null gives end set and begin 0, so the row shows the running countdown.
            long endCountSeconds = 0;
            long beginCountSeconds = 0;

            try {
                // longValue drops any fraction. Example: end_time 1000 and current_time 940 give
                // 60.
                endCountSeconds = bean.end_time.subtract(bean.current_time).longValue();
                beginCountSeconds = bean.begin_time.subtract(bean.current_time).longValue();
            } catch (Exception e) {
            }

            // Example: begin minus current 30 uses the begins format with 30 seconds; begin at or
            // below 0 with end minus current 90 counts down 00 days, 00:01:30; both at or below 0
            // show the ended text.
            if (beginCountSeconds > 0) {
                //未开始
                updateCountDown(beginCountSeconds, endCountSeconds, holder);
            } else if (endCountSeconds > 0) {
                //秒杀中
                updateCountDown(0, endCountSeconds, holder);
            } else {
                //结束
                holder.time.setText(context.getString(R.string.activity_end));
            }
        }
        return convertView;
    }

    /**
     * Pads single digits: 7 becomes "07", 12 stays "12", and 120 keeps all three digits.
     */
    public final String formatTwoDigits(int first) {
        String tempTime = first + "";
        if (first < 10) {//如果小于10，前面补零
            tempTime = "0" + first;
        }
        return tempTime;
    }


    /**
     * The digits come from beginCountSeconds when it is above 0, which also selects the "begins"
     * format; otherwise from endCountSeconds.
     */
    public final void updateCountDown(long beginCountSeconds, long endCountSeconds, ViewHolder holder) {
        // Example: 90061 seconds gives minute 1501 and second 1, then hour 25 and minute 1, then
        // day 1 and hour 1, shown as 01, 01, 01, 01.
        int count = Long.valueOf(beginCountSeconds > 0 ? beginCountSeconds : endCountSeconds).intValue();
        // Set before the checks so counts under 60 still show their seconds.
        int second = count % 60;
        int minute = 0;
        int hour = 0;
        int day = 0;
        // 超过60进制到分
        if (count >= 60) {
            minute = count / 60;
            second = count % 60;
        }
        // 超过60进制到小时
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // 超过24进制到天
        if (hour >= 24) {
            day = hour / 24;
            hour = hour % 24;
        }
        String d = formatTwoDigits(day);
        String h = formatTwoDigits(hour);
        String m = formatTwoDigits(minute);
        String s = formatTwoDigits(second);
        // Both resource formats take day, hour, minute and second in that order.
        String countTime = String.format(context.getString(R.string.miao_sha_time_count_down), d, h, m, s);
        if (beginCountSeconds > 0) {
            countTime = String.format(context.getString(R.string.miao_sha_time_begin), d, h, m, s);
        }
        holder.time.setText(
                countTime);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so a holder is usable only
     * once it is built from a row view.
     */
    public static class ViewHolder {
        @BindView(R2.id.img)
        public ImageView mImg;

        @BindView(R2.id.imgtop)
        public ImageView mImgtop;

        @BindView(R2.id.title)
        public TextView mTitle;

        @BindView(R2.id.limit_count)
        public TextView mLimitCount;

        @BindView(R2.id.blance_count)
        public TextView mBlanceCount;

        @BindView(R2.id.newmoney)
        public TextView mNewmoney;

        @BindView(R2.id.oldmoney)
        public TextView mOldmoney;

        @BindView(R2.id.time)
        public TextView time;

        @BindView(R2.id.time_layou)
        public LinearLayout mTimeLayout;

        @BindView(R2.id.btnSubmit)
        public TextView btnSubmit;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
