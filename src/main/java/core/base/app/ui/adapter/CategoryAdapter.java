/*
 * Feeds a list view one text row per category from the caller's list, reusing row views; a row
 * reports its position, not the category, to the optional listener.
 */
package core.base.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.merchants.beans.ClassificationBean;
import com.zd.app.shop.R;

import java.util.List;

import app.shared.core.widget.callback.ItemActionListener;

/**
 * Categories of a store; a tap is reported to the item action listener.
 */
public class CategoryAdapter extends BaseAdapter {
    public Context context;
    /**
     * Held by reference, so changes made by the caller show only after notifyDataSetChanged.
     */
    public List<ClassificationBean.ClassificationDataBean> list;
    public ItemActionListener listener;

    public CategoryAdapter(Context context, List<ClassificationBean.ClassificationDataBean> list) {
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
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_text)).setText(list.get(position).getCategory_name());
        // Set again on every bind; otherwise a reused row would report the position it showed
        // before.
        convertView.setOnClickListener(v -> {
            // The listener is read at click time, so one set after binding still receives the
            // taps.
            if (listener != null) listener.onItemClick(position);
        });
        return convertView;
    }
}
