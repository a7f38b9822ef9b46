package imsdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.im.db.ConversationDao;
import app.lib.chat.ChatStateListener;
import app.util.AppUtils;
import app.util.NetworkUtils;
import core.common.chat.ConnectionListener;
import core.shared.app.im.AppContext;
import lib.core.chat.MessageStatusCallback;
import sdk.im.client.util.JidUtil;
import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/**
 * The app's chat client: one connection (Jaxmpp) to the IM server named by the app's IM settings
 * (AppUtils.getChatHost / getImPort), logged in with the inner account and its IM password. It
 * holds the conversation store (ConversationDao, which every manager getter returns) and the
 * group manager. Network work runs on one worker thread; message and state callbacks come from it.
 */
public class ImClient {
    /** ChatStateListener states reported by connect. */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 2;
    /** ChatStateListener states reported by checkConnection. */
    public static final int CHECK_NO_NETWORK = 0;
    public static final int CHECK_ONLINE = 1;
    public static final int CHECK_LOGIN_NEEDED = 2;
    /** Extension child that carries the message's type, attributes and body fields. */
    public static final String EXT_CHILD = "xsy";

    private static final ImClient INSTANCE = new ImClient();

    private final ConversationDao conversations = new ConversationDao(this);
    private final GroupManager groupManager = new GroupManager(this);
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-client");
        t.setDaemon(true);
        return t;
    });
    private final List<Runnable> readyTasks = new ArrayList<>();
    private final Gson gson = new Gson();
    private volatile Jaxmpp jaxmpp;
    private volatile String userId;
    private volatile String password;
    /** Credentials of the last successful login, for connect. */
    private volatile String lastUserId;
    private volatile String lastPassword;
    private volatile boolean ready;
    private volatile ConnectionListener connectionListener;

    /** A server call run on the worker thread. */
    interface Task {
        void run() throws JaxmppException;
    }

    public static ImClient getInstance() {
        return INSTANCE;
    }

    /**
     * Connects and logs in; a client logged in as another account logs out first. The callback
     * gets onProgress(100) and onSuccess, or onError(code, reason).
     */
    public void login(final String user, final String pwd, final MessageStatusCallback callback) {
        worker.execute(() -> {
            try {
                doLogin(user, pwd);
                if (callback != null) {
                    callback.onProgress(100, "login");
                    callback.onSuccess();
                }
            } catch (JaxmppException e) {
                if (callback != null) callback.onError(401, e.getMessage());
            }
        });
    }

    /**
     * Connects the account again when it was lost (with the password of its last login) and
     * reports STATE_CONNECTED (2) or STATE_DISCONNECTED (0).
     */
    public void connect(final String user, final ChatStateListener listener) {
        worker.execute(() -> {
            try {
                if (!isConnectedAs(user) && TextUtils.equals(user, lastUserId) && lastPassword != null) {
                    doLogin(user, lastPassword);
                }
            } catch (JaxmppException ignored) {
            }
            listener.onStateChanged(isConnectedAs(user) ? STATE_CONNECTED : STATE_DISCONNECTED);
        });
    }

    /**
     * Reports the connection of the account without changing it: CHECK_ONLINE (1) when logged in,
     * CHECK_LOGIN_NEEDED (2) when it has to log in (again), CHECK_NO_NETWORK (0) without a network.
     */
    public void checkConnection(final String user, final ChatStateListener listener) {
        worker.execute(() -> {
            Context context = AppContext.getApp();
            if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                listener.onStateChanged(CHECK_NO_NETWORK);
            } else {
                listener.onStateChanged(ready && isConnectedAs(user) ? CHECK_ONLINE : CHECK_LOGIN_NEEDED);
            }
        });
    }

    public void logout() {
        worker.execute(() -> {
            Jaxmpp j = jaxmpp;
            ready = false;
            jaxmpp = null;
            userId = null;
            password = null;
            lastUserId = null;
            lastPassword = null;
            if (j != null) j.disconnect();
        });
    }

    private void doLogin(String user, String pwd) throws JaxmppException {
        if (ready && isConnectedAs(user) && TextUtils.equals(pwd, password)) {
            return;
        }
        Jaxmpp old = jaxmpp;
        ready = false;
        if (old != null) old.disconnect();
        final Jaxmpp j = new Jaxmpp();
        SessionObject session = j.getSessionObject();
        session.setUserProperty(SessionObject.USER_BARE_JID, BareJID.bareJIDInstance(JidUtil.getChatConversationId(user)));
        session.setUserProperty(SessionObject.PASSWORD, pwd);
        session.setUserProperty(SessionObject.SERVER_HOST, AppUtils.getChatHost());
        try {
            session.setUserProperty(SessionObject.SERVER_PORT, Integer.parseInt(AppUtils.getImPort().trim()));
        } catch (NumberFormatException e) {
            throw new JaxmppException("no IM port set");
        }
        j.getModule(MessageModule.class).addMessageReceivedHandler(this::onStanza);
        j.getModule(MucModule.class).addMembershipHandler(groupManager::onMembershipChanged);
        j.setDisconnectedHandler(this::onDisconnected);
        jaxmpp = j;
        userId = user;
        password = pwd;
        try {
            j.login();
            groupManager.syncGroups(j);
        } catch (JaxmppException e) {
            jaxmpp = null;
            userId = null;
            password = null;
            j.disconnect();
            throw e;
        }
        lastUserId = user;
        lastPassword = pwd;
        List<Runnable> tasks;
        synchronized (readyTasks) {
            ready = true;
            tasks = new ArrayList<>(readyTasks);
            readyTasks.clear();
        }
        for (Runnable r : tasks) r.run();
        ConnectionListener l = connectionListener;
        if (l != null) l.onConnected();
    }

    private boolean isConnectedAs(String user) {
        Jaxmpp j = jaxmpp;
        return j != null && j.isConnected() && TextUtils.equals(user, userId);
    }

    private void onDisconnected(Jaxmpp j) {
        if (j != jaxmpp) return;
        ready = false;
        ConnectionListener l = connectionListener;
        if (l != null) l.onConnectionStatus(STATE_DISCONNECTED);
    }

    /** Runs the task on the worker thread once the sends queued before it are done. */
    public void afterSends(Runnable task) {
        worker.execute(task);
    }

    /** Runs a server call on the worker thread; failures are logged. */
    void execute(final Task task) {
        worker.execute(() -> {
            try {
                task.run();
            } catch (JaxmppException e) {
                android.util.Log.w("ImClient", e.getMessage());
            }
        });
    }

    /** Sends a stored message; its status becomes SUCCESS or FAIL and its callback is told. */
    public void send(final XsyMessage message) {
        message.setStatus(XsyMessage.Status.INPROGRESS);
        worker.execute(() -> {
            MessageStatusCallback cb = message.getMessageStatusCallback();
            try {
                Jaxmpp j = jaxmpp;
                if (j == null || !j.isConnected()) throw new JaxmppException("not connected");
                j.getModule(MessageModule.class).sendMessage(toStanza(message));
                message.setStatus(XsyMessage.Status.SUCCESS);
                if (cb != null) cb.onSuccess();
            } catch (JaxmppException e) {
                message.setStatus(XsyMessage.Status.FAIL);
                if (cb != null) cb.onError(3, e.getMessage());
            }
            conversations.messageChanged(message);
        });
    }

    private Message toStanza(XsyMessage m) {
        Message stanza = Message.create();
        boolean group = m.getChatType() == XsyMessage.ChatType.GroupChat;
        String to = JidUtil.toJid(m.getTo());
        stanza.setTo(JID.jidInstance(group ? JidUtil.getGroupConversationId(to) : JidUtil.getChatConversationId(to)));
        stanza.setType(group ? StanzaType.groupchat : StanzaType.chat);
        stanza.setId(m.getMsgId());
        stanza.setThread(m.getThread_id());
        if (m.getBody() != null) stanza.setBody(m.getBody().getBody());
        JsonObject ext = new JsonObject();
        ext.addProperty("type", m.getType() == null ? XsyMessage.Type.TXT.name() : m.getType().name());
        ext.add("attrs", gson.toJsonTree(m.getAttributes()));
        if (m.getBody() != null) ext.add("body", gson.toJsonTree(m.getBody()));
        if (!TextUtils.isEmpty(m.getSenderNickName())) ext.addProperty("nick", m.getSenderNickName());
        stanza.addChild(EXT_CHILD, ext.toString());
        return stanza;
    }

    private void onStanza(Message stanza) {
        boolean group = stanza.getType() == StanzaType.groupchat;
        String sender = group ? stanza.getFrom().getResource() : stanza.getFrom().getLocalpart();
        if (group && TextUtils.equals(sender, userId)) return;
        JsonObject ext = stanza.getChildText(EXT_CHILD) == null ? new JsonObject()
                : JsonParser.parseString(stanza.getChildText(EXT_CHILD)).getAsJsonObject();
        XsyMessage.Type type = XsyMessage.Type.TXT;
        if (ext.has("type")) {
            try {
                type = XsyMessage.Type.valueOf(ext.get("type").getAsString());
            } catch (IllegalArgumentException ignored) {
            }
        }
        XsyMessage m = group ? XsyMessage.createReceiveGroupMessage(type, sender, stanza.getFrom().getLocalpart())
                : XsyMessage.createReceiveChatMessage(type, sender);
        MessageBody body = ext.has("body") ? gson.fromJson(ext.get("body"), MessageBody.class) : new MessageBody();
        if (body.getBody() == null && stanza.getBody() != null) body.setBody(stanza.getBody());
        m.addBody(body);
        if (ext.has("attrs")) {
            Map<String, String> attrs = gson.fromJson(ext.get("attrs"), new com.google.gson.reflect.TypeToken<Map<String, String>>() {
            }.getType());
            m.setAttributes(attrs);
        }
        if (ext.has("nick")) m.setSenderNickName(ext.get("nick").getAsString());
        m.setMsgId(stanza.getId());
        m.setStanza_id(stanza.getId());
        m.setThread_id(stanza.getThread());
        m.setMsgTime(stanza.getTimestamp());
        m.setOffline(stanza.isDelayed());
        conversations.onMessageReceived(m);
    }

    /** Runs the task now when logged in, else once the login succeeded. */
    public void whenReady(Runnable task) {
        synchronized (readyTasks) {
            if (!ready) {
                readyTasks.add(task);
                return;
            }
        }
        task.run();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isGroupSupported() {
        return true;
    }

    /** Whether the id (plain or conversation id) is one of the user's groups. */
    public boolean isCachedGroup(String id) {
        return groupManager.isGroup(id);
    }

    /** Unread counts are posted as one total. */
    public boolean isSplitUnread() {
        return false;
    }

    /** The server accepts each message synchronously, so a sent message is final at once. */
    public boolean isServerAckEnabled() {
        return false;
    }

    public boolean isHistoryEnabled() {
        return true;
    }

    public Jaxmpp getJaxmpp() {
        return jaxmpp;
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    /** The logged-in inner account. */
    public String getUserId() {
        return userId;
    }

    public String getCurrentUserId() {
        return userId;
    }

    public String getAccount() {
        return userId;
    }

    public String getLoginId() {
        return userId;
    }

    public GroupManager getGroupManager() {
        return groupManager;
    }

    public ConversationDao getConversations() {
        return conversations;
    }

    public ConversationDao getChatManager() {
        return conversations;
    }

    public ConversationDao chatManager() {
        return conversations;
    }

    public ConversationDao getConversationDao() {
        return conversations;
    }

    public ConversationDao getConversationManager() {
        return conversations;
    }

    public ConversationDao getMessageManager() {
        return conversations;
    }

    public ConversationDao getMessageStore() {
        return conversations;
    }

    public ConversationDao getStore() {
        return conversations;
    }
}
