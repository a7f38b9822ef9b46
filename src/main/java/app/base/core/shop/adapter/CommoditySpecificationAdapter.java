/*
 * A list adapter for specification templates. Each entry becomes a horizontal row with a
 * "name：value" label that takes the free width, plus a delete button. Pressing the button passes
 * that row's position to an ItemActionListener, which the screen sets after building the adapter.
 * The adapter reads the caller's list directly, so a change to that list shows up after the screen
 * notifies the adapter.
 */
package app.base.core.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zd.app.merchants.beans.CommoditySpecificationBean;
import app.shared.core.widget.callback.ItemActionListener;

import java.util.List;

/**
 * 规格模板: name and values.
 */
public class CommoditySpecificationAdapter extends BaseAdapter {
    public Context context;
    /**
     * The caller's list, not a copy; getCount and getView read it each time.
     */
    public List<CommoditySpecificationBean> list;
    /**
     * Stays null until setItemActionListener is called; until then, delete presses do nothing.
     */
    public ItemActionListener listener;

    public CommoditySpecificationAdapter(Context context, List<CommoditySpecificationBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing; for example, position 3 in
        // a two-entry list returns null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is ignored, so a row view is never
        // reused.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView text = new TextView(context);
        // Width 0 with weight 1 lets the label take the space left after the button.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        text.setText(list.get(position).getSpec_name() + "：" + list.get(position).getSpec_value());
        Button deleteButton = new Button(context);
        deleteButton.setText("删除");
        // The lambda captures this call's position, so the listener gets the index of the row that
        // was pressed. The null check allows presses before a listener is set.
        deleteButton.setOnClickListener(v -> { if (listener != null) listener.onItemDelete(position); });
        row.addView(deleteButton);
        return row;
    }
}
