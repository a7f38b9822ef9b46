/*
 * Handles the chats page, where one-to-one and group conversations share a single row type. It
 * extends GroupChatRow so group conversations reuse the group lookup. One-to-one conversations
 * fetch the friend by key instead and pick a display name from the friend's fields. The result is
 * handed to onNameIco like any other lookup.
 */
package com.zd.app.im.ui.fragment.chat.adapter.view;

import android.text.TextUtils;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.ui.fragment.chat.pojo.ConversionEntity;

import app.im.callback.ResultCallback;
import app.im.conversation.adapter.ConversationAdapter;
import app.im.data.DataRepository;

/**
 * A row of the chats page: a one-to-one conversation is named after the friend (remark, nickname,
 * user name), a group's conversation (listed there too) after the group.
 */
public class SingleChatRow extends GroupChatRow {

    public SingleChatRow(BaseFragment fragment, ConversionEntity item, int position, ConversationAdapter adapter) {
        super(fragment, item, position, adapter);
    }

    @Override
    public void loadNameIco(String key) {
        // Group conversations hand off to the group lookup and return, so only one-to-one chats
        // reach the friend query.
        if (item.mConversation.isGroup()) {
            super.loadNameIco(key);
            return;
        }
        DataRepository.getInstance().getFriend(key, new ResultCallback<Friends>() {
            @Override
            public void onSuccess(Friends friend) {
                if (friend == null) {
                    return;
                }
                // The first non-empty field wins, in the order remark, nickname, user name; a
                // friend with no remark but nickname "Li" shows "Li".
                String name = !TextUtils.isEmpty(friend.remarkName) ? friend.remarkName
                        : !TextUtils.isEmpty(friend.nickName) ? friend.nickName : friend.userName;
                // If all three names are empty, onNameIco ignores the result and the id
                // placeholder stays.
                onNameIco(key, name, friend.avatar);
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }
}
