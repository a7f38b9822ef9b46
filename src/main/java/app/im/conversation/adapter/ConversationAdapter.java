/*
 * Feeds a list view of conversations, building a group-style or single-style row according to
 * chatMode and binding each row to the entity at its position. Each row receives the adapter
 * itself, so rows can reach the shared nameIcons cache and the ChatPresenter callback. A refresh
 * runs only while one of the two chat fragments is resumed. Otherwise static flags on those
 * fragments record that a refresh is pending.
 */
package app.im.conversation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.collection.ArrayMap;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.pojo.NameIco;
import com.zd.app.im.ui.fragment.chat.ChatFragment;
import com.zd.app.im.ui.fragment.chat.GroupChatFragment;
import com.zd.app.im.ui.fragment.chat.adapter.view.BaseChatRow;
import com.zd.app.im.ui.fragment.chat.adapter.view.GroupChatRow;
import com.zd.app.im.ui.fragment.chat.adapter.view.SingleChatRow;
import com.zd.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.zd.app.lg4e.entity.Account;

import lib.core.app.AccountManager;
import app.chat.conversation.ChatPresenter;
import imsdk.ImClient;

import java.util.List;

public class ConversationAdapter extends BaseAdapter {
    /**
     * Name and icon cache that starts empty for each adapter and is shared with every row built by
     * createRow.
     */
    public ArrayMap<String, NameIco> nameIcons;
    public List<ConversionEntity> conversations;
    public BaseFragment fragment;
    public ChatPresenter callback;
    /**
     * A value of 0 makes createRow build GroupChatRow, and any other value makes it build
     * SingleChatRow.
     */
    public int chatMode = 0;

    public ConversationAdapter(BaseFragment fragment, List<ConversionEntity> conversations, ChatPresenter callback,int cMode) {
        this.conversations = conversations;
        this.fragment = fragment;
        this.callback = callback;
        nameIcons = new ArrayMap<>();
        ImClient.getInstance().getChatManager();
        chatMode = cMode;
    }

    // Mode 0 shows group chat rows, any other mode single chat rows
    public final View createRow(ConversionEntity item, int position) {
        return chatMode == 0 ?
                new GroupChatRow(fragment, item, position, this): new SingleChatRow(fragment, item, position, this);
    }


    public ArrayMap<String, NameIco> getNameIcons() {
        return nameIcons;
    }

    public ChatPresenter getCallback() {
        return callback;
    }

    /**
     * True only when a current account exists with a non-empty userName and a non-empty
     * accessToken; getView uses this to decide whether to rebind recycled rows.
     */
    public boolean isLoggedIn() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        return account != null && !TextUtils.isEmpty(account.userName) && !TextUtils.isEmpty(account.accessToken);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return conversations!= null ? conversations.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Positions past the end fall back to the last conversation
        if (i >= conversations.size()) {
            // For example, with 3 conversations, position 5 returns the item at index 2.
            return conversations.get(conversations.size() - 1);
        }
        return conversations.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ConversionEntity item = (ConversionEntity) getItem(position);
        // The type comes from the conversation's own group flag: 0 for group and 1 for single.
        return item.mConversation.isGroup() ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // When logged out, a recycled row is returned with its old content unchanged, but a
        // brand-new row is still built and bound below.
        if (!isLoggedIn() && convertView != null)
            return convertView;
        BaseChatRow row;
        final ConversionEntity item = (ConversionEntity) getItem(position);
        if (convertView == null)
            row = (BaseChatRow) createRow(item, position);
        else
            row = (BaseChatRow) convertView;
        // Binding runs for new and recycled rows alike, so a reused row shows the item at this
        // position.
        row.bind(item, position);
        return row;
    }

    @Override
    public int getViewTypeCount() {
        // The BaseAdapter default of 1 plus 2 gives 3 view types, which covers the values 0 and 1
        // returned by getItemViewType.
        return super.getViewTypeCount() + 2;
    }

    @Override
    public void notifyDataSetChanged() {
        // The two checks are independent. If both fragments are resumed, the base notify runs
        // twice and both flags are cleared. If GroupChatFragment is not resumed, its flag is set,
        // and ChatFragment's flag is set only when that fragment is not resumed either.
        if (ChatFragment.isOnResume) {
            super.notifyDataSetChanged();
            ChatFragment.needNotify = false;
        }
        if (GroupChatFragment.isOnResume) {
            super.notifyDataSetChanged();
            GroupChatFragment.needNotify = false;
        } else {
            ChatFragment.needNotify = !ChatFragment.isOnResume;
            GroupChatFragment.needNotify = true;
        }
    }

}
