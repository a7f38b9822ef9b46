/*
 * Shows the values of one product spec with the item_mall_text layout, using its item_text view
 * for each value's name. A value whose ischoose is 1 is drawn red and every other value dark grey.
 * Callers change ischoose on the beans, then call refresh to redraw.
 */
package app.core.common.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.mall.bean.ProductSpecBean;
import com.zd.app.shop.R;

import java.util.List;

/**
 * Values of one product spec; the chosen value (ischoose 1) is highlighted.
 */
public class SpecValueAdapter extends BaseAdapter {
    public Context context;
    public List<ProductSpecBean.SpecValueBean> values;

    public SpecValueAdapter(Context context, List<ProductSpecBean.SpecValueBean> values) {
        this.context = context;
        this.values = values;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no row can be reused; a recycled row's text view is filled again
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_text, parent, false);
        }
        ProductSpecBean.SpecValueBean value = values.get(position);
        TextView text = convertView.findViewById(R.id.item_text);
        text.setText(value.getSpec_value_name());
        // The color is set for both cases on every bind, so a recycled row never keeps a previous
        // value's highlight.
        text.setTextColor(value.getIschoose() == 1 ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
        return convertView;
    }
}
