/*
 * Lists wallet transactions, one text row each, joining the formatted time, the remark and the
 * amount with two spaces. Positions map straight to list indexes, which also serve as item ids.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zd.app.merchants.beans.LoanWalletListDataBean;

import app.util.DateUtils;

import java.util.List;

/**
 * 货款钱包流水: time, remark and amount.
 */
public class LoanWalletAdapter extends BaseAdapter {
    public Context context;
    public List<LoanWalletListDataBean> list;

    public LoanWalletAdapter(Context context, List<LoanWalletListDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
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
        // w_time is parsed as whole seconds and multiplied by 1000 to get milliseconds before it
        // is formatted to the minute, so "60" becomes 60000. A value that is not a plain integer
        // makes Long.parseLong throw NumberFormatException, and the row is not built.
        text.setText(DateUtils.formatDateMinute(Long.parseLong(list.get(position).getW_time()) * 1000L) + "  " + list.get(position).getRemark() + "  " + list.get(position).getMoney());
        return row;
    }
}
