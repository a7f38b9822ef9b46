package lib.core.app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Places near the chosen map point.
 */
public class PoiAdapter extends BaseAdapter {
    public Context context;
    public List<PoiInfo> list = new ArrayList<>();

    public PoiAdapter(Context context, List<PoiInfo> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_text, parent, false);
        }
        PoiInfo item = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.item_sub)).setText(item.address);
        return convertView;
    }
}
