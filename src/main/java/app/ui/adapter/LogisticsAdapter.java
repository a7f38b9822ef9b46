/*
 * Renders a mixed list as padded TextViews. LogisticsBean.Info items become a two-line tracking
 * entry, and any other item is shown through String.valueOf.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.pojo.LogisticsBean;

import java.util.List;

/**
 * Tracking lines of a shipment (day, time and text), or plain rows of text (carriers to choose).
 */
public class LogisticsAdapter extends BaseAdapter {

    public Context context;
    public List<?> list;

    public LogisticsAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position is not caught here, so list.get throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = list.get(position);
        // Reuses the old row when it is already a TextView, so only the padding and the text are
        // set again below.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(24, 16, 24, 16);
        if (item instanceof LogisticsBean.Info) {
            LogisticsBean.Info info = (LogisticsBean.Info) item;
            // The first line is baseTime followed by time, with a null time left blank; the second
            // line is context.
            text.setText(info.baseTime + " " + (info.time == null ? "" : info.time) + "\n" + info.context);
        } else {
            text.setText(String.valueOf(item));
        }
        return text;
    }
}
