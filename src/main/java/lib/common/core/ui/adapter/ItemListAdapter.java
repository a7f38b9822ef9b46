/*
 * Lists freight templates by name and reports actions to an ItemActionListener by position. A tap
 * on the row reports onItemClick; in edit mode each row also has a select button (onItemSelect)
 * and a delete button (onItemDelete). Rows are rebuilt on every getView, so changing editMode and
 * notifying is enough to add or drop the buttons.
 */
package lib.common.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zd.app.merchants.beans.LogisticsCostListBean;
import app.shared.core.widget.callback.ItemActionListener;

import java.util.List;

/**
 * 运费模板列表: tap edits; in edit mode a row is ticked or deleted.
 */
public class ItemListAdapter extends BaseAdapter {
    public Context context;
    public List<LogisticsCostListBean> list;
    public ItemActionListener listener;
    public boolean editMode;

    public ItemListAdapter(Context context, List<LogisticsCostListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws at once, so every visible row gains or loses its buttons.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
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
        // The listener is read when the click happens, not when the row is built. A listener set
        // later still gets clicks, and with none set a click does nothing.
        row.setOnClickListener(v -> { if (listener != null) listener.onItemClick(position); });
        TextView text = new TextView(context);
        // Zero width with weight 1 lets the name take all the room the buttons leave.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        text.setText(list.get(position).getFreight_name());
        if (editMode) {
            Button selectButton = new Button(context);
            selectButton.setText("选择");
            selectButton.setOnClickListener(v -> { if (listener != null) listener.onItemSelect(position); });
            row.addView(selectButton);
            Button deleteButton = new Button(context);
            deleteButton.setText("删除");
            deleteButton.setOnClickListener(v -> { if (listener != null) listener.onItemDelete(position); });
            row.addView(deleteButton);
        }
        return row;
    }
}
