/*
 * Shows the shared conversation list as icon-and-name rows built by ForwardSearchAdapter.bindRow.
 * A row's name and icon come from a map keyed by the conversation's name-icon key. The first time
 * a key is drawn, a placeholder is stored and the presenter is asked to load the real entry. The
 * presenter writes that entry into the same map before the adapter redraws.
 */
package lib.core.app.im.ui.fragment.conversation.forward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.collection.ArrayMap;

import com.zd.app.im.pojo.NameIco;
import com.zd.im.chat.XsyImConversation;

import java.util.List;

import lib.shared.app.chat.ui.dialog.forward.ForwardPresenter;

/**
 * The recent conversations to forward to: each row the partner's or group's icon and name, loaded
 * once per conversation through the presenter and kept in getNameIcos().
 */
public class ForwardListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<XsyImConversation> mConversations;
    private final ForwardPresenter mPresenter;
    private final ArrayMap<String, NameIco> mNameIcos = new ArrayMap<>();

    public ForwardListAdapter(Context context, List<XsyImConversation> conversations, ForwardPresenter presenter) {
        mContext = context;
        mConversations = conversations;
        mPresenter = presenter;
    }

    public ArrayMap<String, NameIco> getNameIcos() {
        return mNameIcos;
    }

    @Override
    public int getCount() {
        return mConversations.size();
    }

    @Override
    public Object getItem(int position) {
        return mConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        XsyImConversation conversation = mConversations.get(position);
        String key = conversation.getNameIcoKey();
        NameIco nameIco = mNameIcos.get(key);
        if (nameIco == null) {
            NameIco loading = new NameIco();
            loading.name = key;
            // The placeholder is stored before the request, so later getView calls for the same
            // key see an entry and start no second load while the first is pending.
            loading.tag = true;
            mNameIcos.put(key, loading);
            // notifyDataSetChanged runs as the completion, so the row redraws with the loaded name
            // and icon.
            mPresenter.loadNameIco(conversation, mNameIcos, this::notifyDataSetChanged);
            nameIco = loading;
        }
        return ForwardSearchAdapter.bindRow(mContext, convertView, nameIco.name, nameIco.ico);
    }
}
