/*
 * Shows one text row per string of the list, with 24 px side and 20 px vertical padding.
 */
package app.common.lib.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the beans list (one text each).
 */
public class BeansAdapter extends BaseAdapter {

    public Context context;
    public List<String> list;

    public BeansAdapter(Context context, List<String> list) {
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
        // Reuses convertView only when it is a TextView, and sets padding and text on every call,
        // so a reused row holds no old content.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(24, 20, 24, 20);
        text.setText(list.get(position));
        return text;
    }
}
