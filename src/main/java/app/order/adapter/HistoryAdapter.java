/*
 * Builds one row per withdrawal record: a weighted text block (amount, fee in parentheses, bank
 * name, formatted time and status name) and, for records with status 0, a 撤销 (revoke) button. The
 * button passes the whole record to OnCancelClickListener, which does the revoking. Whether the
 * button shows depends only on the status and on a listener being set, and nothing here changes
 * the record.
 */
package app.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.pojo.WithdrawalsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Withdrawal records: amount, fee, card, time and state; a pending one can be revoked.
 */
public class HistoryAdapter extends BaseAdapter {

    public Context context;
    public List<WithdrawalsInfo.History> list;
    public OnCancelClickListener onCancelClickListener;

    public HistoryAdapter(Context context, List<WithdrawalsInfo.History> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        onCancelClickListener = listener;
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
        WithdrawalsInfo.History bean = list.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setBaselineAligned(false);
        row.setPadding(24, 16, 24, 16);
        TextView text = new TextView(context);
        // w_time is in seconds; multiplying by 1000L in long arithmetic gives Date milliseconds
        // without int overflow, e.g. 90 becomes 90000. The time zone is the device default.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(bean.w_time * 1000L));
        // A null bank name or status name prints as empty rather than "null".
        text.setText(bean.number + " (" + bean.fee + ") " + (bean.bankname == null ? "" : bean.bankname) + "\n"
                + time + " " + (bean.status_name == null ? "" : bean.status_name));
        // A zero width with weight 1 makes the text take the remaining space, keeping the button
        // at the right edge.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Without a listener no button is shown, even for a pending record.
        if (bean.status == 0 && onCancelClickListener != null) {
            Button cancel = new Button(context);
            cancel.setText("撤销");
            cancel.setOnClickListener(v -> onCancelClickListener.onCancel(bean));
            row.addView(cancel);
        }
        return row;
    }

    public interface OnCancelClickListener {
        void onCancel(WithdrawalsInfo.History bean);
    }
}
