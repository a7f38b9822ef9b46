package com.zd.im.chat;

import android.os.Parcel;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import sdk.im.client.util.JidUtil;

/**
 * One conversation of the logged-in user: its messages in time order. The screens see a window of
 * the latest messages (getAllMessages), grown towards older ones by loadMoreMessages; the counts
 * cover all stored messages. Held by app.core.im.db.ConversationDao.
 */
public class XsyImConversation {
    public enum EMConversationType {
        Chat,
        GroupChat
    }

    public enum EMSearchDirection {
        UP,
        DOWN
    }

    public static final int PAGE_SIZE = 20;

    private final String conversationId;
    private boolean group;
    private boolean robotGroup;
    private final List<XsyMessage> messages = new ArrayList<>();
    /** Number of the latest messages the window holds. */
    private int loaded = PAGE_SIZE;

    public XsyImConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.group = type == EMConversationType.GroupChat;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    /** The user or group id the conversation is with. */
    public String getSenderId() {
        return JidUtil.toJid(conversationId);
    }

    /** 1: single chat, 2: group chat ("clear all chats" keeps only type 0). */
    public int getType() {
        return isGroup() ? 2 : 1;
    }

    /** The plain user or group id, the key of the screens' name/icon caches. */
    public String getNameIcoKey() {
        return JidUtil.toJid(conversationId);
    }

    /** A group chat, by its type or by its group (MUC) JID. */
    public boolean isGroup() {
        return group || JidUtil.isGroupConversationId(conversationId);
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isRobotGroup() {
        return robotGroup;
    }

    public void setRobotGroup(boolean robotGroup) {
        this.robotGroup = robotGroup;
    }

    public synchronized List<XsyMessage> getAllMessages() {
        int from = Math.max(0, messages.size() - loaded);
        return new ArrayList<>(messages.subList(from, messages.size()));
    }

    public List<XsyMessage> getMessages() {
        return getAllMessages();
    }

    public List<XsyMessage> getMessageList() {
        return getAllMessages();
    }

    /** Every stored message, the latest included, whatever the screens loaded. */
    public synchronized List<XsyMessage> getLatestMessageList() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public int getMessageCount() {
        return getAllMsgCount();
    }

    public synchronized boolean hasMore() {
        return messages.size() > loaded;
    }

    public synchronized XsyMessage getFirstMessage() {
        int from = Math.max(0, messages.size() - loaded);
        return messages.isEmpty() ? null : messages.get(from);
    }

    public synchronized XsyMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public XsyMessage getMessage(String msgId) {
        return getMessage(msgId, false);
    }

    public synchronized XsyMessage getMessage(String msgId, boolean markAsRead) {
        for (XsyMessage m : messages) {
            if (TextUtils.equals(m.getMsgId(), msgId)) {
                if (markAsRead) m.setUnread(false);
                return m;
            }
        }
        return null;
    }

    /** Widens the window by up to pageSize messages older than startMsgId; returns those. */
    public synchronized List<XsyMessage> loadMoreMessages(String startMsgId, int pageSize) {
        int end = messages.size();
        if (startMsgId != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (TextUtils.equals(messages.get(i).getMsgId(), startMsgId)) {
                    end = i;
                    break;
                }
            }
        }
        int start = Math.max(0, end - pageSize);
        loaded = Math.max(loaded, messages.size() - start);
        return new ArrayList<>(messages.subList(start, end));
    }

    /** Adds (a copy of) the message in time order; a message without id gets one. */
    public XsyMessage insertMessage(XsyMessage message) {
        Parcel p = Parcel.obtain();
        message.writeToParcel(p, 0);
        p.setDataPosition(0);
        XsyMessage copy = new XsyMessage(p);
        p.recycle();
        copy.setConversationId(conversationId);
        addMessage(copy);
        return copy;
    }

    /** Adds the message itself, or replaces the stored one with the same id. */
    public synchronized void addMessage(XsyMessage message) {
        if (TextUtils.isEmpty(message.getMsgId())) {
            message.setMsgId(UUID.randomUUID().toString());
        }
        if (message.getMsgTime() == 0) {
            message.setMsgTime(System.currentTimeMillis());
        }
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getMsgId(), message.getMsgId())) {
                messages.set(i, message);
                return;
            }
        }
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) i--;
        messages.add(i, message);
        if (i >= messages.size() - loaded) loaded++;
    }

    public synchronized boolean updateMessage(XsyMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getMsgId(), message.getMsgId())) {
                messages.set(i, message);
                return true;
            }
        }
        return false;
    }

    public synchronized XsyMessage removeMessage(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getMsgId(), msgId)) {
                return messages.remove(i);
            }
        }
        return null;
    }

    public synchronized void clear() {
        messages.clear();
        loaded = PAGE_SIZE;
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (XsyMessage m : messages) {
            if (m.direct() == XsyMessage.Direct.RECEIVE && m.isUnread()) n++;
        }
        return n;
    }

    public synchronized void markAllAsRead() {
        for (XsyMessage m : messages) m.setUnread(false);
    }

    public void markAllMessagesAsRead() {
        markAllAsRead();
    }

    /**
     * Messages whose text holds keyword, from the given sender when from is set, older (UP) or
     * newer (DOWN) than timestamp, the nearest maxCount of them in time order (oldest first).
     */
    public synchronized List<XsyMessage> searchMessages(String keyword, long timestamp, int maxCount, String from,
                                                        EMSearchDirection direction) {
        List<XsyMessage> found = new ArrayList<>();
        boolean up = direction == EMSearchDirection.UP;
        for (int k = 0; k < messages.size() && found.size() < maxCount; k++) {
            XsyMessage m = messages.get(up ? messages.size() - 1 - k : k);
            boolean inRange = up ? m.getMsgTime() < timestamp : m.getMsgTime() > timestamp;
            String text = m.getBody() == null ? null : m.getBody().getBody();
            if (inRange && text != null && text.contains(keyword)
                    && (from == null || TextUtils.equals(JidUtil.toJid(m.getFrom()), JidUtil.toJid(from)))) {
                found.add(m);
            }
        }
        if (up) Collections.reverse(found);
        return found;
    }

    /** A text message of this conversation: sent to the peer when outgoing, else from the peer. */
    public XsyMessage createMessage(String text, boolean outgoing) {
        String peer = JidUtil.toJid(conversationId);
        XsyMessage message;
        if (outgoing) {
            message = XsyMessage.createTxtSendMessage(text, peer);
        } else {
            message = isGroup() ? XsyMessage.createReceiveGroupMessage(XsyMessage.Type.TXT, peer, peer)
                    : XsyMessage.createReceiveChatMessage(XsyMessage.Type.TXT, peer);
            message.addBody(new MessageBody(text));
        }
        message.setChatType(isGroup() ? XsyMessage.ChatType.GroupChat : XsyMessage.ChatType.Chat);
        message.setConversationId(conversationId);
        return message;
    }
}
