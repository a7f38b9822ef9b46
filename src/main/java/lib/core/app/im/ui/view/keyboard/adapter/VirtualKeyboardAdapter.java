package lib.core.app.im.ui.view.keyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/** The keys of the numeric keypad: each entry's "name" is its label; position 11 is backspace. */
public class VirtualKeyboardAdapter extends BaseAdapter {
    private final Context mContext;
    private List<Map<String, String>> mValueList;

    public VirtualKeyboardAdapter(Context context, List<Map<String, String>> valueList) {
        mContext = context;
        mValueList = valueList;
    }

    public void setValueList(List<Map<String, String>> valueList) {
        mValueList = valueList;
    }

    @Override
    public int getCount() {
        return mValueList.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return mValueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView key = (TextView) convertView;
        if (key == null) {
            key = new TextView(mContext);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(22);
            key.setTextColor(Color.BLACK);
            key.setBackgroundColor(Color.WHITE);
            int height = (int) (52 * mContext.getResources().getDisplayMetrics().density);
            key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        key.setText(getItem(position).get("name"));
        return key;
    }
}
