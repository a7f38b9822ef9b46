/*
 * Fills a ListView with the red packets the user sent, reusing the item_red_packet_record layout
 * with its red_packet_record_ico and red_packet_record_best views hidden. Each row binds the
 * nickname, time and amount, the last two formatted by MoneyFormatUtils. setData only replaces the
 * held list reference, so notifyDataSetChanged must follow for the list to redraw.
 */
package lib.im.core.ui.fragment.redpacket.envelopes.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.im.pojo.redpacket.RedPactetSList;
import com.zd.app.xsyimlibray.R;

import java.util.List;

import app.im.util.MoneyFormatUtils;

/** The red packets the user sent: who, when and how much. */
public class SendRecordAdapter extends BaseAdapter {
    private final Context mContext;
    private List<RedPactetSList.Record> mData;

    public SendRecordAdapter(Context context, List<RedPactetSList.Record> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<RedPactetSList.Record> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        // Zero rows when no list is set.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RedPactetSList.Record getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and change when the data does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_red_packet_record, parent, false);
            // Set once per inflated view; a reused convertView already has them hidden.
            convertView.findViewById(R.id.red_packet_record_ico).setVisibility(View.GONE);
            convertView.findViewById(R.id.red_packet_record_best).setVisibility(View.GONE);
        }
        // Each call rebinds all three texts, so a recycled row shows no leftover values.
        RedPactetSList.Record record = getItem(position);
        ((TextView) convertView.findViewById(R.id.red_packet_record_name)).setText(record.mNickname);
        ((TextView) convertView.findViewById(R.id.red_packet_record_time)).setText(MoneyFormatUtils.formatTime(record.mTime));
        ((TextView) convertView.findViewById(R.id.red_packet_record_amount)).setText(MoneyFormatUtils.formatMoney(record.mAmount));
        return convertView;
    }
}
