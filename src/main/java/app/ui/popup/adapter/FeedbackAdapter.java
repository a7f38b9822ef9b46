/*
 * Shows each feedback category's name as one text row. A row is inflated only when no recycled
 * view is given, with its TextView cached in a ViewHolder stored as the view tag. Each bind sets
 * the text from the category at that position.
 */
package app.ui.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.solnofen.R;
import com.zd.app.solnofen.malltab.bean.YunDuodetailsBean;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {
    /**
     * The list is kept as passed in, so edits to it appear after notifyDataSetChanged.
     */
    public List<YunDuodetailsBean.FeedbackCategory> items;

    public Context context;

    public FeedbackAdapter(Context context, List<YunDuodetailsBean.FeedbackCategory> items) {
        this.items = items;
        this.context = context;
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();

            v = LayoutInflater.from(context).inflate(R.layout.fankui_item_tbk, parent, false);

            holder.text = v.findViewById(R.id.fankuiTextView);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        YunDuodetailsBean.FeedbackCategory category = items.get(position);
        // The text is replaced on every bind, so a recycled row shows the current name.
        holder.text.setText(category.getName());

        return v;
    }

    public class ViewHolder {
        public TextView text;
    }
}
