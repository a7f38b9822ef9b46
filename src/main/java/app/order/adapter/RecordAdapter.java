/*
 * Shows transfer records as plain TextView rows: sender → receiver, then the amount with the fee
 * in brackets, then the time and, if present, the remark. Each call builds a new TextView.
 */
package app.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.pojo.TransferFeeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Transfer records: from, to, amount, fee and time.
 */
public class RecordAdapter extends BaseAdapter {

    public Context context;
    public List<TransferFeeBean.Recode> list;

    public RecordAdapter(Context context, List<TransferFeeBean.Recode> list) {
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
        TransferFeeBean.Recode r = list.get(position);
        TextView text = new TextView(context);
        text.setPadding(24, 16, 24, 16);
        // w_time is in seconds; multiplying by 1000 gives the milliseconds Date expects, so 60
        // becomes 60000, which is formatted as year-month-day hour:minute.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(r.w_time * 1000L));
        // A null or empty remark adds nothing, so the second line ends at the time.
        text.setText(r.from_name + " → " + r.to_name + "  " + r.number + " (" + r.fee + ")\n" + time
                + (r.remark == null || r.remark.isEmpty() ? "" : "  " + r.remark));
        return text;
    }
}
