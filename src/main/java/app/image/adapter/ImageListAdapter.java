/*
 * Adapts a list of strings to rows that each show one string in a TextView, reusing rows through a
 * holder stored as the row's tag.
 */
package app.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.xsyimlibray.R;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Kept by reference, so getCount and getView read its current contents on every call.
     */
    public List<String> items;

    public ImageListAdapter(Context context, List<String> objects) {
        this.items = objects;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Only a fresh row inflates the layout and looks up the text view; a recycled row takes
        // the holder from its tag and skips both steps.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.chat_list_messge_action,
                    null);
            viewHolder.contentText = (TextView) view
                    .findViewById(R.id.tv_chat_message_item_content);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String result = (String) getItem(position);

        viewHolder.contentText.setText(result);
        return view;
    }

    public class ViewHolder {
        public TextView contentText;
    }
}
