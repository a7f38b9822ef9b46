/*
 * Shows a red packet's draw list in a ListView, one recycled row per drawer; positions double as
 * ids, and the list passed in is read as it is.
 */
package shared.base.app.module.ui.fragment.redpacket.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.app.im.pojo.redpacket.RedPacketInfo;
import com.zd.app.xsyimlibray.R;

import java.util.List;

import app.im.util.MoneyFormatUtils;
import app.util.ImageLoader;

/** Who took a share of a red packet: avatar, name, time, amount and the best-luck mark. */
public class ReadPacketInfoAdapter extends BaseAdapter {
    private final List<RedPacketInfo.DrawUser> mData;
    private final Context mContext;

    public ReadPacketInfoAdapter(List<RedPacketInfo.DrawUser> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no such guard and needs a non-null list and a
        // position below this count.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RedPacketInfo.DrawUser getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated against the parent without attaching, so it gets the ListView's
            // layout params; an existing row is reused as it is.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_red_packet_record, parent, false);
        }
        // Every field is set on each call, so a reused row shows nothing of its previous drawer.
        RedPacketInfo.DrawUser user = getItem(position);
        ImageView ico = convertView.findViewById(R.id.red_packet_record_ico);
        ImageLoader.loadUserAvatar(mContext, user.mIco, ico);
        ((TextView) convertView.findViewById(R.id.red_packet_record_name)).setText(user.mNickname);
        ((TextView) convertView.findViewById(R.id.red_packet_record_time)).setText(MoneyFormatUtils.formatTime(user.mTime));
        ((TextView) convertView.findViewById(R.id.red_packet_record_amount)).setText(MoneyFormatUtils.formatMoney(user.mAmount));
        // Only an mBest of 1 shows the best-luck mark; 0 or any other value hides it, which a
        // reused row needs.
        convertView.findViewById(R.id.red_packet_record_best).setVisibility(user.mBest == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
