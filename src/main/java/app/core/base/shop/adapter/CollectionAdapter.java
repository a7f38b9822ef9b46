/*
 * Adapter for a favourites list whose items may be product or shop favourites, told apart by class
 * per row. Product rows show name and price, and their delete button passes the row position and
 * favourite id to the OnDeleteListener. Shop rows show the shop name: a tap on the name reports
 * onItemClick to the ItemActionListener and delete reports onDelete. Rows are built anew on every
 * getView, and each click handler captures its row's position and checks for a null listener at
 * click time.
 */
package app.core.base.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.my.beans.Collection1Bean_data;
import com.zd.app.my.beans.Collection2Bean_data;

import java.util.List;

import app.shared.core.widget.callback.ItemActionListener;

/**
 * Favourites: products (name and price; delete hands the favourite's id to the OnDeleteListener)
 * or, with view type 1, shops (name; delete goes to the ItemActionListener). type tells online (0)
 * from offline (1) favourites.
 */
public class CollectionAdapter extends BaseAdapter {

    public Context context;
    /**
     * Untyped, so one adapter can serve both favourite lists; getView picks the row layout by each
     * item's class.
     */
    public List<?> list;
    public OnDeleteListener onDeleteListener;
    public ItemActionListener itemActionListener;
    public int type;
    public int viewType;

    public CollectionAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        onDeleteListener = listener;
    }

    public void setItemActionListener(ItemActionListener listener) {
        itemActionListener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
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
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 16, 24, 16);
        TextView text = new TextView(context);
        Button delete = new Button(context);
        delete.setText("删除");
        // An item of any other class gets an empty text and a delete button with no handler.
        if (item instanceof Collection1Bean_data) {
            Collection1Bean_data product = (Collection1Bean_data) item;
            // Name and price on two lines with a yuan sign, e.g. "Tea\n¥12.50" for price 12.50.
            text.setText(product.getProduct_name() + "\n¥" + product.getPrice());
            delete.setOnClickListener(v -> {
                // Passes fav_id, which the listener receives as collect_id.
                if (onDeleteListener != null) onDeleteListener.delete(position, product.getFav_id());
            });
        } else if (item instanceof Collection2Bean_data) {
            text.setText(((Collection2Bean_data) item).getShop_name());
            text.setOnClickListener(v -> {
                if (itemActionListener != null) itemActionListener.onItemClick(position);
            });
            delete.setOnClickListener(v -> {
                if (itemActionListener != null) itemActionListener.onDelete(position);
            });
        }
        // Width 0 with weight 1 lets the text fill the row and keeps the delete button at its own
        // width on the right.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(delete);
        return row;
    }

    /**
     * Callback for deleting a product favourite: the row position and the favourite's id.
     */
    public interface OnDeleteListener {
        void delete(int position, String collect_id);
    }
}
