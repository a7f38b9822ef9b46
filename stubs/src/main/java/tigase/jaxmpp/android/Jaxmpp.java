/*
 * Stand-in for Tigase jaxmpp's tigase.jaxmpp.android.Jaxmpp (not served by any registry): the XMPP
 * client connection. Instead of XMPP it speaks the stand-in IM server's protocol
 * (stubs/server, stubim.ImServer): one JSON object per line over TCP.
 *   client -> server: {"op":"login","user","password"}, {"op":"message",...stanza},
 *                     {"op":"roster","action":"add|remove|list","jid"}, {"op":"group","action":
 *                     "join|add|leave|members|list","group","members":[...]}, {"op":"ping"};
 *                     a request may carry "rid", echoed in its reply ({"rid","ok","error",...}).
 *   server -> client: {"op":"message",...stanza,"ts","delayed"} and
 *                     {"op":"group","event":"added|removed","group"} pushes.
 * Host, port, user and password are taken from the SessionObject properties.
 */
package tigase.jaxmpp.android;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.roster.RosterModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;

public class Jaxmpp {
    /** Told when the connection ends without disconnect() being called. */
    public interface DisconnectedHandler {
        void onDisconnected(Jaxmpp jaxmpp);
    }

    private final SessionObject sessionObject = new SessionObject();
    private final Map<Class<?>, Object> modules = new ConcurrentHashMap<>();
    private final Map<Integer, CompletableFuture<JsonObject>> pending = new ConcurrentHashMap<>();
    private final AtomicInteger nextRid = new AtomicInteger(1);
    private volatile Socket socket;
    private volatile Writer writer;
    private volatile boolean closing;
    private DisconnectedHandler disconnectedHandler;

    public Jaxmpp() {
        modules.put(MessageModule.class, new MessageModule(this));
        modules.put(MucModule.class, new MucModule(this));
        modules.put(RosterModule.class, new RosterModule(this));
    }

    public SessionObject getSessionObject() {
        return sessionObject;
    }

    @SuppressWarnings("unchecked")
    public <T> T getModule(Class<T> moduleClass) {
        return (T) modules.get(moduleClass);
    }

    public void setDisconnectedHandler(DisconnectedHandler handler) {
        this.disconnectedHandler = handler;
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /** Connects and authenticates; returns when the session is established. */
    public void login() throws JaxmppException {
        // Unlike a jaxmpp XMPP login with SASL and resource binding, this closes any old socket,
        // connects with a 10 s timeout and sends one request holding only the user's localpart and
        // the password, waiting up to 15 s for the reply; a refusal closes the new socket again
        // before the exception is rethrown.
        disconnect();
        String host = sessionObject.getProperty(SessionObject.SERVER_HOST);
        Integer port = sessionObject.getProperty(SessionObject.SERVER_PORT);
        BareJID user = sessionObject.getUserBareJid();
        String password = sessionObject.getProperty(SessionObject.PASSWORD);
        if (host == null || port == null || user == null) {
            throw new JaxmppException("server or user not set");
        }
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), 10000);
            socket = s;
            writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            closing = false;
            final BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Thread t = new Thread(() -> readLoop(s, reader), "jaxmpp-reader");
            t.setDaemon(true);
            t.start();
        } catch (IOException e) {
            socket = null;
            throw new JaxmppException("cannot connect to " + host + ":" + port, e);
        }
        JsonObject req = new JsonObject();
        req.addProperty("op", "login");
        req.addProperty("user", user.getLocalpart());
        req.addProperty("password", password);
        try {
            request(req);
        } catch (JaxmppException e) {
            disconnect();
            throw e;
        }
        sessionObject.setUserProperty(SessionObject.SESSION_ESTABLISHED, Boolean.TRUE);
    }

    public void disconnect() {
        closing = true;
        sessionObject.setUserProperty(SessionObject.SESSION_ESTABLISHED, Boolean.FALSE);
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Sends a request and waits for its reply; a reply with ok=false becomes an exception. */
    public JsonObject request(JsonObject req) throws JaxmppException {
        int rid = nextRid.getAndIncrement();
        req.addProperty("rid", rid);
        CompletableFuture<JsonObject> f = new CompletableFuture<>();
        pending.put(rid, f);
        try {
            send(req);
            JsonObject reply = f.get(15, TimeUnit.SECONDS);
            if (!reply.has("ok") || !reply.get("ok").getAsBoolean()) {
                throw new JaxmppException(reply.has("error") ? reply.get("error").getAsString() : "refused");
            }
            return reply;
        } catch (JaxmppException e) {
            throw e;
        } catch (Exception e) {
            throw new JaxmppException("no reply", e);
        } finally {
            pending.remove(rid);
        }
    }

    /**
     * Writes one JSON line instead of an XML stanza; the lock keeps lines sent from different
     * threads from interleaving.
     */
    public void send(JsonObject stanza) throws JaxmppException {
        Writer w = writer;
        if (w == null || !isConnected()) {
            throw new JaxmppException("not connected");
        }
        try {
            synchronized (this) {
                w.write(stanza.toString());
                w.write('\n');
                w.flush();
            }
        } catch (IOException e) {
            throw new JaxmppException("send failed", e);
        }
    }

    /**
     * Runs on its own daemon thread and calls module handlers there: a line with rid completes the
     * matching request, other lines are message or group pushes, and a line that fails to parse
     * stops reading as if the connection had closed.
     */
    private void readLoop(Socket s, BufferedReader reader) {
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                JsonObject o = JsonParser.parseString(line).getAsJsonObject();
                if (o.has("rid")) {
                    CompletableFuture<JsonObject> f = pending.get(o.get("rid").getAsInt());
                    if (f != null) f.complete(o);
                } else if ("message".equals(o.get("op").getAsString())) {
                    getModule(MessageModule.class).fireReceived(Message.fromJson(o));
                } else if ("group".equals(o.get("op").getAsString())) {
                    getModule(MucModule.class).fireEvent(o.get("event").getAsString(), o.get("group").getAsString());
                }
            }
        } catch (Exception ignored) {
        }
        // Only an end not caused by disconnect() or a newer login reaches the handler; requests
        // still waiting fail now with "connection closed" instead of at their 15 s timeout.
        boolean unexpected = socket == s && !closing;
        if (socket == s) {
            socket = null;
            sessionObject.setUserProperty(SessionObject.SESSION_ESTABLISHED, Boolean.FALSE);
        }
        for (CompletableFuture<JsonObject> f : pending.values()) {
            f.completeExceptionally(new IOException("connection closed"));
        }
        if (unexpected && disconnectedHandler != null) {
            disconnectedHandler.onDisconnected(this);
        }
    }
}
