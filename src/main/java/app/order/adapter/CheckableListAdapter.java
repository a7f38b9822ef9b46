/*
 * Renders each history item as a freshly built row (convertView is not reused), with a leading
 * CheckBox only while editMode is on. The check state lives on the HistoryproductsBean_data item
 * itself, so boxes rebuilt after scrolling or a mode switch restore from item.isCheck(). The
 * listener is only told that something changed; callers read the items' check flags to learn what
 * is selected.
 */
package app.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.my.beans.HistoryproductsBean_data;

import java.util.List;

/**
 * Browsing history rows (product name and price); in edit mode each row has a check box that
 * marks it for deletion and tells the listener.
 */
public class CheckableListAdapter extends BaseAdapter {

    public Context context;
    public List<HistoryproductsBean_data> list;
    public boolean editMode;
    public CheckedListener checkedListener;

    public CheckableListAdapter(Context context, List<HistoryproductsBean_data> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckedListener(CheckedListener listener) {
        checkedListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws every row so the check boxes appear or disappear.
        notifyDataSetChanged();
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
        // The position serves as the id, so ids shift when items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryproductsBean_data item = list.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 16, 24, 16);
        if (editMode) {
            CheckBox box = new CheckBox(context);
            // The state is set before the listener is attached, so restoring it does not fire
            // onCheckedChanged.
            box.setChecked(item.isCheck());
            box.setOnCheckedChangeListener((b, checked) -> {
                item.setCheck(checked);
                if (checkedListener != null) checkedListener.onCheckedChanged();
            });
            row.addView(box);
        }
        TextView text = new TextView(context);
        // Name above price, e.g. "Tea" and 12.5 give "Tea\n¥12.5".
        text.setText(item.getProduct_name() + "\n¥" + item.getPrice());
        row.addView(text);
        return row;
    }

    public interface CheckedListener {
        void onCheckedChanged();
    }
}
