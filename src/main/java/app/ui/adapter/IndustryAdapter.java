/*
 * Shows industries as one text row each, putting a check mark before the row whose name equals the
 * selected string given at construction. The list and selected string are read on every call, so
 * any change to them shows up the next time rows are drawn. Positions map straight to list
 * indexes, which also serve as item ids.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zd.app.merchants.beans.IndustryDataBean;

import java.util.List;

/**
 * 行业列表: the industry already chosen is marked.
 */
public class IndustryAdapter extends BaseAdapter {
    public Context context;
    public List<IndustryDataBean> list;
    public String selected;

    public IndustryAdapter(Context context, List<IndustryDataBean> list, String selected) {
        this.context = context;
        this.list = list;
        this.selected = selected;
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
        // The match is exact and case-sensitive: with selected "IT", the row named "IT" reads "✓
        // IT" and every other row shows only its name.
        text.setText((list.get(position).getName().equals(selected) ? "✓ " : "") + list.get(position).getName());
        return row;
    }
}
