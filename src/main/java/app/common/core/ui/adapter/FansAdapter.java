/*
 * Shows a list of friends as one check box per row, with each box's mark taken from the bean's
 * select flag. The adapter only reads the marks. Toggling a mark and refreshing the list are left
 * to the row click.
 */
package app.common.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.zd.app.my.beans.MyFansBean;

import java.util.List;

/**
 * Friends to pick from, each with its selection mark (the row click toggles it).
 */
public class FansAdapter extends BaseAdapter {

    public Context context;
    public List<MyFansBean> list;

    public FansAdapter(Context context, List<MyFansBean> list) {
        this.context = context;
        this.list = list;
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

    /**
     * A new check box is made on every call, so convertView is never reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = new CheckBox(context);
        box.setPadding(24, 16, 24, 16);
        box.setText(list.get(position).getNickname());
        box.setChecked(list.get(position).isSelect());
        // The box is neither clickable nor focusable, so a tap goes to the list row and the box
        // only reflects isSelect.
        box.setClickable(false);
        box.setFocusable(false);
        return box;
    }
}
