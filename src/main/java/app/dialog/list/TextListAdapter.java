/*
 * Shows a list of strings as rows, one text view per row. Inflated rows are reused through a
 * holder stored as the view's tag.
 */
package app.dialog.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.common.R;

import java.util.List;

public class TextListAdapter extends BaseAdapter {

    public static class ViewHolder {
        public TextView contentView;
    }
    /**
     * The list is held as given, not copied, so changes to it appear once the adapter is told its
     * data changed.
     */
    public List<String> items;

    public TextListAdapter(List<String> items){
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an item's id changes if it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A fresh row is inflated only when no recycled view is supplied. Its holder is stored as
        // the tag, so reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
            convertView = mLayoutInflater.inflate(R.layout.dialog_list_update, null, false);
            viewHolder.contentView = convertView.findViewById(R.id.dialog_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.contentView.setText(items.get(position));
        return convertView;
    }
}
