/*
 * The list holds one of two bean types, and getView picks a layout for each item by its runtime
 * type, building new views on every call instead of reusing convertView. In template rows, each
 * EditText writes its text back into the bean as it changes, so the beans, not the views, hold the
 * entered values. Taps go to the ItemActionListener with the row position. setItems replaces the
 * rows, except once while an existing template is being edited.
 */
package com.zd.app.common.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.AddLogisticsCostBean;
import com.zd.app.merchants.beans.LogisticsCostListBean;
import com.zd.app.merchants.ui.addlogisticscost.AddLogisticsCost;

import java.util.List;

import app.shared.core.widget.callback.ItemActionListener;

/**
 * 运费: either the rows of a freight template (AddLogisticsCostBean: area, first unit and price,
 * next unit and price, read back by the screen through the row's field ids; tapping the area
 * picks it) or the templates to choose from (LogisticsCostListBean: tapping one selects it).
 */
public class LogisticsCostAdapter extends BaseAdapter {
    public Context context;
    /**
     * setItems treats this as a mutable list of AddLogisticsCostBean, so it must be one whenever
     * setItems is used.
     */
    public List<?> list;
    public ItemActionListener listener;
    /**
     * False until the first setItems call.
     */
    private boolean configSeen;

    public LogisticsCostAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    /** The first rows set are the config's defaults: while a template is edited, its own rows stay instead. */
    public void setItems(List<AddLogisticsCostBean> items) {
        // Example: while a template is edited, the first call (the config defaults) is dropped and
        // the template's rows stay, and the second call replaces them. When nothing is being
        // edited, the first call already replaces the rows.
        boolean keep = !configSeen && context instanceof AddLogisticsCost && ((AddLogisticsCost) context).editData != null;
        // Set before the return, so at most one call is ever skipped.
        configSeen = true;
        if (keep) return;
        ((List<AddLogisticsCostBean>) list).clear();
        ((List<AddLogisticsCostBean>) list).addAll(items);
        notifyDataSetChanged();
    }

    /**
     * setListener and setItemActionListener set the same field.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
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
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = list.get(position);
        if (item instanceof LogisticsCostListBean) {
            TextView name = new TextView(context);
            name.setText(((LogisticsCostListBean) item).getFreight_name());
            // Without a listener the tap does nothing.
            name.setOnClickListener(v -> {
                if (listener != null) listener.onItemSelected(position);
            });
            return name;
        }
        AddLogisticsCostBean row = (AddLogisticsCostBean) item;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView area = new TextView(context);
        // A null or empty area name shows a placeholder prompt instead.
        area.setText(row.getArea_name() == null || row.getArea_name().isEmpty() ? "选择地区" : row.getArea_name());
        area.setOnClickListener(v -> {
            if (listener != null) listener.onAreaClick(position);
        });
        layout.addView(area);
        // Every row uses the same four field ids, so with several rows each id occurs once per
        // row.
        layout.addView(kept(row, R.id.firstEditText, "首件/首重", row.getFirst()));
        layout.addView(kept(row, R.id.shouzhongEditText, "首费", row.getFirst_price()));
        layout.addView(kept(row, R.id.lastEditText, "续件/续重", row.getLast()));
        layout.addView(kept(row, R.id.cizhongEditText, "续费", row.getLast_price()));
        return layout;
    }

    public EditText field(int id, String hint, String value) {
        EditText edit = new EditText(context);
        edit.setId(id);
        edit.setHint(hint);
        edit.setText(value);
        return edit;
    }

    /** A field whose typed text goes into the row at once, so a redraw or a save keeps it. */
    private EditText kept(AddLogisticsCostBean row, int id, String hint, String value) {
        // field sets the value before the watcher is added, so filling in the field does not write
        // back into the row.
        EditText edit = field(id, hint, value);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The id picks the setter; any id other than the first three writes last_price.
                if (id == R.id.firstEditText) {
                    row.setFirst(text);
                } else if (id == R.id.shouzhongEditText) {
                    row.setFirst_price(text);
                } else if (id == R.id.lastEditText) {
                    row.setLast(text);
                } else {
                    row.setLast_price(text);
                }
            }
        });
        return edit;
    }
}
