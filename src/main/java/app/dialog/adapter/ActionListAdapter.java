/*
 * Feeds a list of strings into a dialog's list view, one text row per item. getView recycles rows
 * through a ViewHolder stored in the view tag, so findViewById runs only when a row is first
 * inflated.
 */
package app.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.xsyimlibray.R;

import java.util.List;

public class ActionListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;

    //消息内容列表
    public List<String> items;

    public ActionListAdapter(Context context, List<String> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem does not check for null.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout params from the item's root are not applied
            // against the ListView.
            convertView = inflater.inflate(R.layout.dialog_messge_action, null, false);
            holder.messageText = convertView.findViewById(R.id.tv_message_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.messageText.setText(String.valueOf(getItem(position)));
        return convertView;
    }

    public class ViewHolder {
        public TextView messageText;
    }
}
