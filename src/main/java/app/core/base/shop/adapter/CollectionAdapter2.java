/*
 * Lists favourite shops as rows of the shop name and a delete button. A tap on the name reports
 * onItemClick and the button reports onItemDelete to the ItemActionListener set through
 * setOnItemActionListener, each with the row position.
 */
package app.core.base.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.my.beans.Collection2Bean_data;

import java.util.List;

import app.shared.core.widget.callback.ItemActionListener;

/**
 * Favourite shops: the shop's name, with a delete button.
 */
public class CollectionAdapter2 extends BaseAdapter {

    public Context context;
    public List<Collection2Bean_data> list;
    public ItemActionListener listener;

    public CollectionAdapter2(Context context, List<Collection2Bean_data> list) {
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
        // A new row is built on every call, so the handlers always capture the position being
        // bound and convertView is never reused.
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 16, 24, 16);
        TextView text = new TextView(context);
        text.setText(list.get(position).getShop_name());
        text.setOnClickListener(v -> {
            // Checks the listener at click time, so it can be set after the rows exist.
            if (listener != null) listener.onItemClick(position);
        });
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button delete = new Button(context);
        delete.setText("删除");
        delete.setOnClickListener(v -> {
            if (listener != null) listener.onItemDelete(position);
        });
        row.addView(delete);
        return row;
    }
}
