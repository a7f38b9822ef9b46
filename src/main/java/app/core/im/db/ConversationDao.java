/*
 * Keeps conversations in memory, grouped by the logged-in user id and keyed by a conversation id
 * that normalize derives. Outgoing messages are stored before ImClient sends them, and ImClient
 * reports back through onMessageReceived, messageChanged and markMessageSent. Each change fans out
 * to the registered listeners and to content-resolver notifications on the conversation URIs, with
 * no id, and on the message URIs, with the conversation JID appended. Lookups, creations and
 * removals all go through normalize, so a full JID with a resource and a bare user or group id map
 * to the same entry.
 */
package app.core.im.db;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import core.common.chat.conversation.ConversationListener;
import core.common.chat.conversation.FriendListener;
import core.common.chat.conversation.MessageIdListener;
import core.common.chat.conversation.MessageListener;
import core.shared.app.im.AppContext;
import imsdk.ImClient;
import sdk.im.client.util.JidUtil;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

/**
 * The conversation store of imsdk.ImClient: the conversations of each account that logged in
 * during this run (in memory), keyed by conversation id (bare JID, see JidUtil). It stores sent
 * and received messages, sends through ImClient, tells the registered listeners and notifies the
 * content URIs the chat screens observe.
 */
public class ConversationDao {
    /** Conversation-list and message URIs the screens observe (ConversionListHelper, ChatDetailPresenterImpl). */
    public static final String[] CONVERSATION_URIS = {"content://updates.example/conversion"};
    /**
     * Each notification appends the conversation JID to every URI here, so both observers hear the
     * same change.
     */
    public static final String[] MESSAGE_URIS = {"content://updates.example/msg/id", "content://app.notify.provider.example/msg/id"};

    private final ImClient client;
    /**
     * User id to that user's conversations. Each inner map is a synchronized LinkedHashMap that
     * keeps insertion order and is locked by callers that iterate or check then insert.
     */
    private final Map<String, Map<String, XsyImConversation>> accounts = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lists let a listener register or unregister during a callback loop without
     * breaking the iteration.
     */
    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<ConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private final List<MessageIdListener> messageIdListeners = new CopyOnWriteArrayList<>();
    private final List<FriendListener> friendListeners = new CopyOnWriteArrayList<>();

    public ConversationDao(ImClient client) {
        this.client = client;
    }

    /** The conversations of the logged-in account; callers iterating it lock on the map. */
    public Map<String, XsyImConversation> getConversations() {
        String user = client.getUserId();
        // With no logged-in user a fresh empty map is returned and not kept, so anything put into
        // it is lost.
        if (TextUtils.isEmpty(user)) return Collections.synchronizedMap(new LinkedHashMap<>());
        return accounts.computeIfAbsent(user, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** A copy of the logged-in account's conversations, so callers may delete while they iterate it. */
    public Map<String, XsyImConversation> getAllConversations() {
        Map<String, XsyImConversation> map = getConversations();
        // A synchronized map still needs its own lock while it is iterated, which the copy
        // constructor does.
        synchronized (map) {
            return new LinkedHashMap<>(map);
        }
    }

    public XsyImConversation getConversation(String conversationId) {
        // A null id returns null; any other id is normalized before the lookup.
        return conversationId == null ? null : getConversations().get(normalize(conversationId));
    }

    public XsyImConversation getConversation(String conversationId, XsyImConversation.EMConversationType type,
                                             boolean createIfNotExists) throws JaxmppException {
        return obtainConversation(conversationId, type, createIfNotExists);
    }

    public XsyImConversation obtainConversation(String conversationId, XsyImConversation.EMConversationType type,
                                                boolean createIfNotExists) throws JaxmppException {
        // Fails before normalizing when nobody is logged in, so no conversation is created under
        // an empty user.
        if (TextUtils.isEmpty(client.getUserId())) throw new JaxmppException("not logged in");
        String id = normalize(conversationId);
        Map<String, XsyImConversation> map = getConversations();
        // The check and the insert share one lock, so two threads asking for the same new id get
        // one conversation.
        synchronized (map) {
            XsyImConversation c = map.get(id);
            if (c == null && createIfNotExists) {
                c = new XsyImConversation(id, type);
                map.put(id, c);
            }
            return c;
        }
    }

    /** The conversation with a user or group (bare JID), created when new. */
    public XsyImConversation getChat(String bareJid) {
        try {
            // Picks group or single chat from the id's form and always creates; when not logged in
            // the exception becomes a null result.
            return obtainConversation(bareJid, JidUtil.isGroupConversationId(bareJid)
                    ? XsyImConversation.EMConversationType.GroupChat : XsyImConversation.EMConversationType.Chat, true);
        } catch (JaxmppException e) {
            return null;
        }
    }

    /** Sends the message through the IM server and stores it (status FAIL when it could not go). */
    public void sendMessage(XsyMessage message) {
        // Storing first puts the message in its conversation before ImClient reports the result,
        // which markMessageSent and updateMessage look up.
        store(message, false);
        client.send(message);
    }

    public void resendMessage(XsyMessage message) {
        // Marks the message as in progress and notifies listeners before sending again, so the
        // screen shows the new state at once.
        message.setStatus(XsyMessage.Status.INPROGRESS);
        updateMessage(message);
        client.send(message);
    }

    /** Stores the message without sending it. */
    public void saveMessage(XsyMessage message) {
        store(message, false);
    }

    /** Marks the stored message id of conversation jid as sent. */
    public void saveMessage(String msgId, String jid, String account, long time) {
        markMessageSent(msgId, jid, account, time);
    }

    public void markMessageSent(String msgId, String jid, String account, long time) {
        // Does nothing when the conversation or the message id is not found.
        XsyImConversation c = getConversation(jid);
        XsyMessage m = c == null ? null : c.getMessage(msgId);
        if (m != null) {
            m.setStatus(XsyMessage.Status.SUCCESS);
            m.setMsgTime(time);
            messageChanged(m);
        }
    }

    /** Called by ImClient with a message from the IM server. */
    public void onMessageReceived(XsyMessage message) {
        List<XsyMessage> list = Collections.singletonList(message);
        // Command messages are not stored: listeners get onMessagesChanged and only the message
        // URIs are notified.
        if (message.getType() == XsyMessage.Type.CMD) {
            for (MessageListener l : messageListeners) l.onMessagesChanged(list);
            notifyUris(MESSAGE_URIS, JidUtil.toJid(message.conversationId()));
            return;
        }
        // Received messages are stored as unread, unlike sent ones.
        store(message, true);
        for (MessageListener l : messageListeners) l.onMessagesReceived(list);
    }

    public void updateMessage(XsyMessage message) {
        XsyImConversation c = getConversation(message.conversationId());
        // Listeners hear only when the conversation reports that it changed the message.
        if (c != null && c.updateMessage(message)) {
            messageChanged(message);
        }
    }

    /** Called by ImClient when a send finished. */
    public void messageChanged(XsyMessage message) {
        for (MessageIdListener l : messageIdListeners) l.onMessageIdChanged(message.getMsgId());
        notifyUris(MESSAGE_URIS, JidUtil.toJid(message.conversationId()));
    }

    public void deleteMessages(String conversationId, boolean alsoConversation) {
        XsyImConversation c = getConversation(conversationId);
        if (c != null) c.clear();
        // The conversation is cleared before it is removed; conversation listeners are told even
        // when nothing was found.
        if (alsoConversation) getConversations().remove(normalize(conversationId));
        conversationChanged();
    }

    public void clearHistory(String conversationId, boolean alsoConversation) {
        deleteMessages(conversationId, alsoConversation);
    }

    public void deleteConversation(String conversationId, boolean alsoDeleteMessages) {
        // Removed first, and the removed conversation's messages are cleared only on request.
        XsyImConversation c = getConversations().remove(normalize(conversationId));
        if (c != null && alsoDeleteMessages) c.clear();
        conversationChanged();
    }

    /** Tells the screens that the conversation of a user or group changed. */
    public void refreshConversation(String id) {
        conversationChanged();
        notifyUris(MESSAGE_URIS, JidUtil.toJid(id));
    }

    public void markRead(String id) {
        XsyImConversation c = getConversation(id);
        // Falls back to the group form of the id when the id did not resolve to an existing
        // conversation.
        if (c == null) c = getConversation(JidUtil.getGroupConversationId(id));
        if (c != null) c.markAllAsRead();
        conversationChanged();
    }

    /** Marks a received message read. */
    public void ackMessageRead(String from, String msgId) {
        // Iterates a copy of the values, and stops at the first conversation that holds the
        // message id, notifying listeners once.
        for (XsyImConversation c : new ArrayList<>(getConversations().values())) {
            XsyMessage m = c.getMessage(msgId, true);
            if (m != null) {
                for (MessageListener l : messageListeners) l.onMessagesRead(Collections.singletonList(m));
                return;
            }
        }
    }

    /** Attachments are addressed by their remote URL; the rows load them themselves. */
    public void downloadAttachment(XsyMessage message) {
        // When no local path is set, the remote URL is used as the local one, so rows load the
        // attachment straight from the server.
        if (message.getBody() != null && TextUtils.isEmpty(message.getBody().getLocalUrl())) {
            message.getBody().setLocalUrl(message.getBody().getRemoteUrl());
        }
        messageChanged(message);
    }

    public int getTotalUnreadCount() {
        int n = 0;
        // Sums every conversation's unread count over a copy, so the map can change meanwhile;
        // getSingleUnreadCount plus getGroupUnreadCount gives the same total.
        for (XsyImConversation c : new ArrayList<>(getConversations().values())) n += c.getUnreadMsgCount();
        return n;
    }

    public int getUnreadCount() {
        return getTotalUnreadCount();
    }

    /** Mentions are not tracked. */
    public int getUnreadMentionCount() {
        return 0;
    }

    public int getSingleUnreadCount() {
        int n = 0;
        for (XsyImConversation c : new ArrayList<>(getConversations().values())) if (!c.isGroup()) n += c.getUnreadMsgCount();
        return n;
    }

    public int getGroupUnreadCount() {
        int n = 0;
        for (XsyImConversation c : new ArrayList<>(getConversations().values())) if (c.isGroup()) n += c.getUnreadMsgCount();
        return n;
    }

    public void addMessageListener(MessageListener l) { messageListeners.add(l); }
    public void removeMessageListener(MessageListener l) { messageListeners.remove(l); }
    public void addConversationListener(ConversationListener l) { conversationListeners.add(l); }
    public void removeConversationListener(ConversationListener l) { conversationListeners.remove(l); }
    public void addMessageIdListener(MessageIdListener l) { messageIdListeners.add(l); }
    public void removeMessageIdListener(MessageIdListener l) { messageIdListeners.remove(l); }
    public void addFriendListener(FriendListener l) { friendListeners.add(l); }
    public void removeFriendListener(FriendListener l) { friendListeners.remove(l); }

    /**
     * Returns the live list, so callers see later registrations and removals.
     */
    public List<FriendListener> getFriendListeners() {
        return friendListeners;
    }

    private void store(XsyMessage message, boolean received) {
        // getChat creates the conversation when needed; it is null only when nobody is logged in,
        // and then the message is dropped.
        XsyImConversation c = getChat(message.conversationId());
        if (c == null) return;
        // A group message marks its conversation as a group, which getGroupUnreadCount relies on.
        if (message.getChatType() == XsyMessage.ChatType.GroupChat) c.setGroup(true);
        message.setUnread(received);
        c.addMessage(message);
        for (MessageIdListener l : messageIdListeners) l.onMessageIdChanged(message.getMsgId());
        // Uses the stored conversation's normalized id, so observers get the same JID however the
        // message named its peer.
        notifyUris(MESSAGE_URIS, JidUtil.toJid(c.getConversationId()));
        conversationChanged();
    }

    private void conversationChanged() {
        for (ConversationListener l : conversationListeners) l.onConversationChanged();
        notifyUris(CONVERSATION_URIS, null);
    }

    private static String normalize(String conversationId) {
        // An id with "@" loses any resource after the slash, e.g. "bob@host/phone" becomes
        // "bob@host". Any other id becomes a group or chat conversation id, depending on whether
        // ImClient has it cached as a group.
        if (conversationId.contains("@")) return conversationId.split("/")[0];
        return ImClient.getInstance().isCachedGroup(conversationId)
                ? JidUtil.getGroupConversationId(conversationId) : JidUtil.getChatConversationId(conversationId);
    }

    private static void notifyUris(String[] uris, String id) {
        Context context = AppContext.getApp();
        // Before the application context exists no URI is notified.
        if (context == null) return;
        for (String uri : uris) {
            // A null id notifies the base URI; otherwise the id is appended as a path segment,
            // e.g. base + "/" + "bob@host".
            Uri u = id == null ? Uri.parse(uri) : Uri.withAppendedPath(Uri.parse(uri), id);
            context.getContentResolver().notifyChange(u, null);
        }
    }
}
