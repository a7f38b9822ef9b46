package com.zd.app.im.pojo;

import com.zd.im.chat.XsyMessage;

/**
 * Event: a message the chat screen leaves behind to be removed from its conversation.
 */
public class DelXsyMsg {
    public XsyMessage mMessage;
    public String mChatId;
    public boolean mIsGroup;

    public DelXsyMsg(XsyMessage message, String chatId, boolean isGroup) {
        this.mMessage = message;
        this.mChatId = chatId;
        this.mIsGroup = isGroup;
    }
}
