/*
 * Lists warehouse products in rows built in code, each showing the name, price and stock. The
 * editMode flag chooses the row controls. One choice is a select checkbox that writes the bean's
 * select flag and fires onSelect. The other is a pair of edit and delete buttons that fire onEdit
 * and onDelete. Positions go to ItemActionListener, and each row is rebuilt on every call, so no
 * recycled state carries over.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zd.app.merchants.beans.CommodityManagementFragmentDataBean;
import app.shared.core.widget.callback.ItemActionListener;

import java.util.List;

/**
 * 仓库中的商品: name, price and stock; in edit mode a row is ticked, else edited or deleted.
 */
public class CommodityListAdapter extends BaseAdapter {
    public Context context;
    public List<CommodityManagementFragmentDataBean> list;
    public ItemActionListener listener;
    /**
     * True shows select boxes and false shows edit and delete buttons; the two never appear
     * together.
     */
    public boolean editMode;

    public CommodityListAdapter(Context context, List<CommodityManagementFragmentDataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /** The fragments' setEdit hands on the flag negated: false shows the select boxes, true the plain rows. */
    public void setEditMode(boolean plain) {
        // The flag is stored negated, then all rows are rebuilt so the controls switch at once.
        this.editMode = !plain;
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
        TextView text = new TextView(context);
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Marks the row selected from the bean in either mode.
        row.setSelected(list.get(position).isSelect());
        text.setText(list.get(position).getProduct_name() + "  ¥" + list.get(position).getSell_price() + "  库存" + list.get(position).getStock());
        if (editMode) {
            CheckBox selectBox = new CheckBox(context);
            selectBox.setText("选择");
            // The check state is set before the listener is attached, so building the row does not
            // fire onSelect.
            selectBox.setChecked(list.get(position).isSelect());
            selectBox.setOnCheckedChangeListener((box, checked) -> {
                // The bean is updated first, so a listener that reads isSelect in onSelect sees
                // the new state.
                list.get(position).setSelect(checked);
                if (listener != null) listener.onSelect(position);
            });
            row.addView(selectBox);
        }
        if (!editMode) {
            Button editButton = new Button(context);
            editButton.setText("编辑");
            // Without a listener, the edit and delete buttons do nothing.
            editButton.setOnClickListener(v -> { if (listener != null) listener.onEdit(position); });
            row.addView(editButton);
            Button deleteButton = new Button(context);
            deleteButton.setText("删除");
            deleteButton.setOnClickListener(v -> { if (listener != null) listener.onDelete(position); });
            row.addView(deleteButton);
        }
        return row;
    }
}
