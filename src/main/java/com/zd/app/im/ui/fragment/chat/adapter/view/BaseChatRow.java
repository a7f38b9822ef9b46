/*
 * Draws one conversation-list row, with a subclass supplying only the lookup of its name and
 * avatar. bind fills the row from the conversation; when neither the entity nor the adapter's
 * shared name cache has a name yet, it shows the conversation id and calls loadNameIco. The
 * subclass answers through onNameIco, which stores the result in the cache and updates the row
 * only if it still shows the same key. That tag check is what makes a reused row ignore late
 * answers meant for a conversation it no longer shows.
 */
package com.zd.app.im.ui.fragment.chat.adapter.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.pojo.NameIco;
import com.zd.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import java.util.Date;

import app.chat.contract.MessageUtils;
import app.im.conversation.adapter.ConversationAdapter;
import app.util.DateUtils;
import app.util.ImageLoader;

/**
 * One row of the conversation list: avatar, name, the last message, its time and the unread
 * count. The name and avatar are looked up once (SingleChatRow: the friend, GroupChatRow: the
 * group) and kept in the entity and in the adapter's name cache.
 */
public abstract class BaseChatRow extends LinearLayout {

    public BaseFragment fragment;
    public ConversationAdapter adapter;
    public ConversionEntity item;
    public int position;

    public ImageView mIco;
    public TextView mName;
    public TextView mContent;
    public TextView mTime;
    public TextView mUnread;

    public BaseChatRow(BaseFragment fragment, ConversionEntity item, int position, ConversationAdapter adapter) {
        // The fragment's activity is the view's context, so the fragment must still be attached
        // when a row is built.
        super(fragment.getActivity());
        this.fragment = fragment;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        // The layout is inflated into this LinearLayout itself. The constructor fills no data, so
        // bind must run before the row shows anything.
        LayoutInflater.from(getContext()).inflate(R.layout.row_conversation, this);
        mIco = findViewById(R.id.conversation_ico);
        mName = findViewById(R.id.conversation_name);
        mContent = findViewById(R.id.conversation_content);
        mTime = findViewById(R.id.conversation_time);
        mUnread = findViewById(R.id.conversation_unread);
    }

    public void bind(ConversionEntity item, int position) {
        this.item = item;
        this.position = position;
        String key = item.mConversation.getNameIcoKey();
        // The key tagged on the name view is what onNameIco compares against, so an answer for a
        // key this row no longer shows is dropped.
        mName.setTag(key);
        NameIco cached = adapter.getNameIcons().get(key);
        // A name another row already looked up is copied into the entity, so no request is made
        // for it.
        if (TextUtils.isEmpty(item.mName) && cached != null) {
            item.mName = cached.name;
            item.mIco = cached.ico;
        }
        if (TextUtils.isEmpty(item.mName)) {
            // The conversation id stands in as the name until a lookup succeeds; if it fails, the
            // id stays.
            mName.setText(item.mConversation.conversationId());
            loadNameIco(key);
        } else {
            showNameIco(item.mName, item.mIco);
        }
        XsyMessage last = item.mConversation.getLastMessage();
        if (last == null) {
            mContent.setText("");
            mTime.setText("");
        } else {
            mTime.setText(DateUtils.formatSmart(new Date(last.getMsgTime())));
            // For a revoked message the text depends on the sender's name, so the sender is tagged
            // on the content view and the adapter's callback fills it in, probably later.
            if (MessageUtils.isRevoke(last) && !TextUtils.isEmpty(last.getFrom())) {
                mContent.setTag(last.getFrom());
                adapter.getCallback().showUserName(last.getFrom(), mContent, adapter.getNameIcons());
            } else {
                mContent.setText(digest(last));
            }
        }
        int unread = item.mConversation.getUnreadMsgCount();
        // Counts over 99 are capped: 150 shows "99+", 5 shows "5", and 0 hides the badge.
        mUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        mUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    /** Looks up the name and avatar of the conversation; answers with onNameIco. */
    public abstract void loadNameIco(String key);

    /** Keeps a looked-up name and avatar, and shows them while the row still shows this conversation. */
    public void onNameIco(String key, String name, String ico) {
        // An empty name is neither cached nor shown, so the id placeholder stays and a later bind
        // tries again.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        NameIco nameIco = new NameIco(ico);
        nameIco.name = name;
        // Cached before the tag check, so other rows with the same key benefit even when this row
        // has moved on.
        adapter.getNameIcons().put(key, nameIco);
        if (key.equals(mName.getTag())) {
            item.mName = name;
            item.mIco = ico;
            showNameIco(name, ico);
        }
    }

    public void showNameIco(String name, String ico) {
        mName.setText(name);
        // An empty avatar leaves the image view as it is rather than clearing it.
        if (!TextUtils.isEmpty(ico)) {
            ImageLoader.loadUserAvatar(getContext(), ico, mIco);
        }
    }

    /** The text of the last message as the list shows it. */
    public String digest(XsyMessage message) {
        switch (message.getType()) {
            case IMAGE:
                return getContext().getString(R.string.conversation_digest_image);
            case VOICE:
                return getContext().getString(R.string.conversation_digest_voice);
            case VIDEO:
                return getContext().getString(R.string.conversation_digest_video);
            case LOCATION:
                return getContext().getString(R.string.conversation_digest_location);
            case FILE:
                return getContext().getString(R.string.conversation_digest_file);
            default:
                // Text and any other type show the body's message; a missing body shows an empty
                // string.
                return message.getBody() == null ? "" : message.getBody().getMessage();
        }
    }
}
