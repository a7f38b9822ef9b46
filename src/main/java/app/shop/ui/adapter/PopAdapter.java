/*
 * Binds POPBean choices to recycled item_mall_text rows that show only the name. The list starts
 * empty, so the popup shows no rows until setData is called.
 */
package app.shop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.mall.bean.POPBean;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices of the shop-list filter popups (industry, area, sort).
 */
public class PopAdapter extends BaseAdapter {
    public Context context;
    public List<POPBean> list = new ArrayList<>();

    public PopAdapter(Context context) {
        this.context = context;

    }

    public void setData(List<POPBean> list) {
        // Replaces the list without calling notifyDataSetChanged, so the caller must refresh the
        // view afterwards.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_text, parent, false);
        }
        POPBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.item_sub)).setText("");
        return convertView;
    }
}
