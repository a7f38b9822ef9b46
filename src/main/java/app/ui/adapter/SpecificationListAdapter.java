/*
 * Builds one vertical block per spec: its name, then a CheckBox for every child value. Ticking a
 * box writes the choice into that value bean and then reports the spec's row position to
 * onSelectionChanged, so the listener sees the beans already updated.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.merchants.beans.SpecificationsBean;
import com.zd.app.merchants.beans.SpecificationsTopBean;

import java.util.List;

import app.shared.core.widget.callback.ItemActionListener;

/** 规格: one row a spec with a box for each of its values; ticking one changes the selection. */
public class SpecificationListAdapter extends BaseAdapter {
    public Context context;
    public List<SpecificationsBean> list;
    /**
     * Optional; while none is set, ticks still update the beans but no one is told.
     */
    public ItemActionListener listener;

    public SpecificationListAdapter(Context context, List<SpecificationsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        this.listener = listener;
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
        SpecificationsBean spec = list.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setText(spec.getName());
        row.addView(name);
        // A spec without children shows only its name.
        if (spec.getChild() != null) {
            for (SpecificationsTopBean value : spec.getChild()) {
                CheckBox box = new CheckBox(context);
                box.setText(value.getName());
                // The box is checked before its listener is attached, so drawing the row never
                // fires onSelectionChanged.
                box.setChecked(value.isSelect());
                box.setOnCheckedChangeListener((button, checked) -> {
                    value.setSelect(checked);
                    // Reports the spec's position, not the value's index within the spec.
                    if (listener != null) listener.onSelectionChanged(position);
                });
                row.addView(box);
            }
        }
        return row;
    }
}
