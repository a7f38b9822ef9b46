/*
 * Shows each SelectBean as a single text row whose background and text colour mark whether it is
 * selected. getView inflates a row only when no recycled view is given, and caches its TextView in
 * a ViewHolder stored as the view tag. It then restyles and relabels that row from the bean at the
 * requested position.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.solnofen.R;
import com.zd.app.solnofen.commt.bean.SelectBean;

import java.util.List;

public class SelectAdapter extends BaseAdapter {
    /**
     * The list is kept as passed in, so changes made to it appear after notifyDataSetChanged.
     */
    public List<SelectBean> items;

    public Context context;

    public SelectAdapter(Context context, List<SelectBean> items) {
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
        // The position doubles as the id, so an item's id changes whenever it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        // A null convertView means there is no recycled row; otherwise the tag set below already
        // holds its ViewHolder.
        if (v == null) {
            holder = new ViewHolder();

            v = LayoutInflater.from(context).inflate(R.layout.select_item_tbk, parent, false);

            holder.text = v.findViewById(R.id.text1TextView);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        SelectBean bean = items.get(position);
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous item's styling.
        if (bean.isSelect()) {
            holder.text.setBackgroundResource(R.drawable.r_red_bg);
            holder.text.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.text.setBackgroundResource(R.drawable.r_hui_bg);
            holder.text.setTextColor(context.getResources().getColor(R.color.default_text_two_color));
        }
        holder.text.setText(bean.getTitle());

        return v;
    }

    public class ViewHolder {
        public TextView text;
    }
}
