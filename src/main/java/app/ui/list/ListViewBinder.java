/*
 * Fills a CustomListView by hand instead of through an adapter. Subclasses supply getItemCount and
 * createItemView, and rebuildChildren clears the list and adds one child per position. The two
 * listener setters walk the current children and attach a handler to each one. Because handlers
 * live on the children, bindListView rebuilds first and then reapplies the stored listeners. A
 * later rebuildChildren call on its own leaves the new children without handlers until a setter
 * runs again.
 */
package app.ui.list;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zd.app.ui.view.CustomListView;

import app.ui.list.ItemClickListener;
import app.ui.list.ItemLongClickListener;

public class ListViewBinder {

    /**
     * Log tag used by the click handler below.
     */
    public String tag = ListViewBinder.class.getSimpleName();

    public ViewGroup container;

    public View headerView;

    public CustomListView listView;

    public ItemClickListener itemClickListener;
    public ItemLongClickListener itemLongClickListener;

    // 清空列表后按条目数量重新添加子视图
    public final void rebuildChildren() {

        listView.removeAllViews();
        // getItemCount is read again on every pass; with the base value of 0 the loop adds nothing
        // and the list stays empty.
        for (int i = 0; i < getItemCount(); i++) {
            // headerView and container are passed through unchanged; the base createItemView
            // ignores them and returns null.
            View item = createItemView(i, headerView, container);

            // Adding at index i keeps child index equal to item position, which the listener
            // setters rely on when they capture positions.
            listView.addView(item, i);
        }
    }

    // 由子类重写，返回对应位置的条目视图
    public View createItemView(int position, View headerView, ViewGroup parent) {
        return null;
    }

    // 由子类重写，返回条目数量
    public int getItemCount() {
        return 0;
    }

    public void bindListView(CustomListView listView) {
        this.listView = listView;

        // The list is cleared here and again inside rebuildChildren.
        listView.removeAllViews();

        rebuildChildren();
        setOnItemClickListener(itemClickListener);
        setOnItemLongClickListener(itemLongClickListener);
    }

    public void attachListView() {
        // This works on the listView field already held, so that field must be set before this is
        // called.
        listView.setAddChildType(true);
        bindListView(listView);
    }

    public void setOnItemClickListener(final ItemClickListener listener) {
        this.itemClickListener = listener;
        for (int i = 0; i < listView.getChildCount(); i++) {
            // The loop index is copied into a final local so each anonymous handler keeps its own
            // position.
            final int position = i;
            listView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(tag, "当前Item的值 : " + position);
                    if (listener == null) return;
                    // The adapter-view argument is always null, and the last argument is the item
                    // count read at click time, not at bind time.
                    listener.onItemClick(null, view, position, getItemCount());
                }
            });
        }
    }

    public void setOnItemLongClickListener(final ItemLongClickListener listener) {
        this.itemLongClickListener = listener;

        for (int i = 0; i < listView.getChildCount(); i++) {
            final int position = i;
            listView.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false when there is no listener leaves the long press unconsumed;
                    // returning true marks it as handled.
                    if (listener == null) return false;
                    listener.onItemLongClick(null, view, position, getItemCount());
                    return true;
                }
            });
        }
    }

}
