/*
 * Renders search-result messages as rows holding an avatar, a sender name, a smart-formatted time
 * and a preview of the body. Sender details come from three sources in order: the nameIcons cache,
 * then the current account when it sent the message, then an asynchronous lookup through
 * ConversationSearchPresenter.bindSenderInfo, which fills the same cache. The name view's tag
 * holds the id of the message being resolved, so a recycled row showing the same message does not
 * start a second lookup.
 */
package app.im.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.pojo.NameIco;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import app.util.DateUtils;
import lib.core.app.AccountManager;
import app.im.search.presenter.ConversationSearchPresenter;
import app.util.ImageLoader;
import shared.core.app.chat.util.EmojiTextUtil;

import java.util.Date;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    public List<XsyMessage> messages;
    public Context context;
    public ArrayMap<String, NameIco> nameIcons;
    public LayoutInflater inflater;
    /**
     * Captured once at construction; if no account is signed in it stays null, and the own-message
     * branch in getView is skipped.
     */
    public Account account;
    public ConversationSearchPresenter presenter;

    public SearchResultAdapter(List<XsyMessage> messages, Context context, ConversationSearchPresenter presenter) {
        this.messages = messages;
        this.context = context;
        inflater = LayoutInflater.from(context);
        nameIcons = new ArrayMap<>();
        this.presenter = presenter;
        account = AccountManager.getInstance().getCurrentAccount();
    }

    @Override
    public int getCount() {
        return null == messages ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position from 0 to getCount() - 1, with no fallback for positions outside that
        // range.
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View row = convertView;
        // Only a new row inflates the layout and caches its four child views in a ViewHolder
        // stored as the row's tag; recycled rows reuse that holder.
        if (null == row) {
            holder = new ViewHolder();
            row = inflater.inflate(R.layout.row_search_message, null);
            holder.avatar = (RoundImageView) row.findViewById(R.id.con_search_item_avatar);
            holder.nameView = (TextView) row.findViewById(R.id.con_search_item_name);
            holder.timeView = (TextView) row.findViewById(R.id.con_search_item_time);
            holder.messageView = (TextView) row.findViewById(R.id.con_search_item_message);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        XsyMessage message = (XsyMessage) getItem(position);
        if (nameIcons.containsKey(message.getMsgId())) {
            NameIco nameIco = nameIcons.get(message.getMsgId());
            // Clearing the tag makes any pending lookup for this view ignore its result, because
            // bindSenderInfo writes only while the tag equals its own message id.
            holder.nameView.setTag(null);
            ImageLoader.loadUserAvatar(context, nameIco.ico, holder.avatar);
            holder.nameView.setText(nameIco.name);
        } else if (null != account && message.getFrom().equals(account.innerAccount)) {
            NameIco nameIco = new NameIco();
            nameIco.name = account.userName;
            // A non-empty nickName takes the place of userName.
            if (!TextUtils.isEmpty(account.nickName))
                nameIco.name = account.nickName;
            nameIco.ico = account.ico;
            ImageLoader.loadUserAvatar(context, nameIco.ico, holder.avatar);
            holder.nameView.setText(nameIco.name);
            holder.nameView.setTag(null);
            // Stored under the sender id from getFrom, while the first branch looks entries up by
            // message id.
            nameIcons.put(message.getFrom(), nameIco);
        } else {
            // The tag marks which message the name view is already resolving
            if (!message.getMsgId().equals(holder.nameView.getTag())) {
                // Until the lookup returns, the message id is shown as the name text.
                holder.nameView.setText(message.getMsgId());
                holder.nameView.setTag(message.getMsgId());
                presenter.bindSenderInfo(holder.nameView, holder.avatar, message, nameIcons);
            }
        }
        String timeStr = DateUtils.formatSmart(new Date(message.getMsgTime()));

        // Only text messages show their body, converted to emoji text at the view's text size.
        // File messages show a fixed label, and every other type shows an empty preview.
        switch (message.getType()) {
            case TXT:
                MessageBody body = message.getBody();
                holder.messageView.setText(EmojiTextUtil.toEmojiText(1, context.getApplicationContext(), holder.messageView.getTextSize(), body.getMessage()));
                break;
            case FILE:
                holder.messageView.setText("[文件]");
                break;
            default:
                holder.messageView.setText("");
                break;
        }
        holder.timeView.setText(timeStr);
        return row;
    }

    /**
     * Holds the child views found once at inflation, so recycled rows skip repeated findViewById
     * calls.
     */
    public static class ViewHolder {
        public RoundImageView avatar;
        public TextView nameView;
        public TextView timeView;
        public TextView messageView;
    }
}
