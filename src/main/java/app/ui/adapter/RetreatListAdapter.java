/*
 * Lists refund records as clickable text rows. A tap passes the row position to goEdit on the
 * hosting RetreatList screen. Positions map straight to list indexes.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zd.app.merchants.beans.RetreatListBean;

import java.util.List;

/**
 * 退款列表: refund and order numbers, buyer, amount and state.
 */
public class RetreatListAdapter extends BaseAdapter {
    public Context context;
    public List<RetreatListBean.Data> list;

    public RetreatListAdapter(Context context, List<RetreatListBean.Data> list) {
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
        // The context must be the RetreatList activity itself; with any other context, the cast
        // throws ClassCastException when a row is tapped.
        row.setOnClickListener(v -> ((com.zd.app.merchants.ui.RetreatList) context).goEdit(position));
        // Shows the refund number, the buyer, the amount after a ¥ sign and the state name,
        // separated by two spaces.
        text.setText(list.get(position).getRefund_no() + "  " + list.get(position).getBuyer_username() + "  ¥" + list.get(position).getRefund_money() + "  " + list.get(position).getRefund_status_name());
        return row;
    }
}
