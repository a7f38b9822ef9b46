/*
 * Base list adapter that holds an untyped item list, counts zero while the list is null, and uses
 * each position as its item id.
 */
package app.mall.home;

import android.widget.BaseAdapter;

import java.util.List;

// getView is left to subclasses
public abstract class ItemListAdapter extends BaseAdapter {

    public List items;

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount this has no null check, so setItems must be called with a list first.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
