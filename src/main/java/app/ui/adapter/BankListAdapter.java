/*
 * Shows bank names as plain TextView rows and reports a tap on a row through
 * ItemActionListener.onItemClick with its position. The row whose name equals the selected string
 * is drawn blue, and the others are dark grey.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.pojo.Bank;

import java.util.List;

import app.shared.core.widget.callback.ItemActionListener;

/**
 * The banks to choose from when adding a card; the one named selected is highlighted.
 */
public class BankListAdapter extends BaseAdapter {

    public Context context;
    public List<Bank> banks;
    public String selected;
    public ItemActionListener listener;

    public BankListAdapter(Context context, List<Bank> banks, String selected) {
        this.context = context;
        this.banks = banks;
        this.selected = selected;
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = new TextView(context);
        text.setPadding(24, 24, 24, 24);
        String name = banks.get(position).getName();
        text.setText(name);
        // Uses equals on the row name, so a null name or a null selected value highlights nothing.
        // Two banks with the same name would both be highlighted.
        text.setTextColor(name != null && name.equals(selected) ? Color.parseColor("#3F8EF7") : Color.DKGRAY);
        // The click handler is set on each new TextView; without a listener, a tap does nothing.
        text.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(position);
        });
        return text;
    }
}
