/*
 * Stand-in for the app's XMPP chat server (not rebuilt): a small IM server on 127.0.0.1 for tests
 * and StartApp. It speaks the line-delimited JSON protocol of the jaxmpp stand-in
 * (stubs/src/main/java/tigase/jaxmpp/android/Jaxmpp.java):
 *  - logs users in with the IM password registered for them (addAccount, or setAccountSource for
 *    the backend stand-in's accounts; the app derives it with PasswordEncoder over the salt and
 *    the inner account);
 *  - relays one-to-one messages ("chat") and group messages ("groupchat", to every member but the
 *    sender) to connected clients, and keeps them for offline ones until their next login;
 *  - keeps each user's roster and the groups with their members;
 *  - relays what the backend stand-in sends on its own (relay): friend requests, robot notices.
 * State is in memory only.
 */
package stubim;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public class ImServer {
    public static final String DOMAIN = "im.example";
    public static final String MUC_DOMAIN = "muc.im.example";

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Conn> online = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> offline = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> rosters = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> groups = new ConcurrentHashMap<>();
    private final List<JsonObject> relayed = new ArrayList<>();
    private final AtomicLong clock = new AtomicLong();
    private ServerSocket serverSocket;
    private volatile Function<String, String> accountSource = user -> null;

    /** Starts on 127.0.0.1 on a free port. */
    public ImServer start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "stubim-accept");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public String getHost() {
        return "127.0.0.1";
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        for (Conn c : online.values()) c.close();
    }

    /** Forgets all state (accounts, kept messages, rosters, groups) and drops the connections. */
    public synchronized void reset() {
        passwords.clear();
        offline.clear();
        rosters.clear();
        groups.clear();
        relayed.clear();
        for (Conn c : online.values()) c.close();
        online.clear();
    }

    /** Registers (or changes) the IM password of a user; user is the inner account. */
    public void addAccount(String user, String password) {
        passwords.put(user, password);
    }

    /**
     * Where users not added by addAccount come from: gives the IM password of a user (inner
     * account), or null when there is no such user (e.g. the backend stand-in's accounts).
     */
    public void setAccountSource(Function<String, String> passwordOf) {
        this.accountSource = passwordOf;
    }

    private String passwordOf(String user) {
        String p = passwords.get(user);
        return p != null ? p : accountSource.apply(user);
    }

    public boolean isOnline(String user) {
        return online.containsKey(user);
    }

    /** Messages kept for an offline user. */
    public synchronized List<JsonObject> getOfflineMessages(String user) {
        return new ArrayList<>(offline.getOrDefault(user, new ArrayList<>()));
    }

    /** Every message the server accepted, in order. */
    public synchronized List<JsonObject> getRelayedMessages() {
        return new ArrayList<>(relayed);
    }

    public Set<String> getRoster(String user) {
        return new LinkedHashSet<>(rosters.getOrDefault(user, new LinkedHashSet<>()));
    }

    /** Members (user ids) of a group; group is its id or bare JID. */
    public Set<String> getGroupMembers(String group) {
        return new LinkedHashSet<>(groups.getOrDefault(groupJid(group), new LinkedHashSet<>()));
    }

    /**
     * Relays a message from user (a client's "message" request, or one the backend sends on its
     * own behalf, e.g. a friend request or the robot's notice) and answers as to the client.
     */
    public JsonObject relay(String user, JsonObject req) {
        if (!req.has("to")) return error("no recipient");
        JsonObject stanza = req.deepCopy();
        stanza.remove("rid");
        stanza.addProperty("op", "message");
        stanza.addProperty("from", user + "@" + DOMAIN);
        stanza.addProperty("ts", Math.max(System.currentTimeMillis(), clock.incrementAndGet()));
        String to = stanza.get("to").getAsString();
        String type = stanza.has("type") ? stanza.get("type").getAsString() : "chat";
        synchronized (this) {
            relayed.add(stanza);
        }
        if ("groupchat".equals(type)) {
            Set<String> members = groups.get(groupJid(to));
            if (members == null || !members.contains(user)) return error("not a member of " + to);
            stanza.addProperty("to", groupJid(to));
            stanza.addProperty("from", groupJid(to) + "/" + user);
            // Group messages go to every member except the sender. An XEP-0045 room, by contrast,
            // also reflects each message back to the occupant who sent it.
            for (String m : new ArrayList<>(members)) {
                if (!m.equals(user)) deliver(m, stanza);
            }
        } else {
            String target = localpart(to);
            if (passwordOf(target) == null) return error("item-not-found " + to);
            deliver(target, stanza);
        }
        JsonObject reply = ok();
        reply.add("ts", stanza.get("ts"));
        return reply;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                Conn c = new Conn(s);
                Thread t = new Thread(c::run, "stubim-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String localpart(String jid) {
        int slash = jid.indexOf('/');
        if (slash >= 0) jid = jid.substring(0, slash);
        int at = jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }

    private static String groupJid(String group) {
        return group.contains("@") ? group.split("/")[0] : group + "@" + MUC_DOMAIN;
    }

    private synchronized void deliver(String user, JsonObject stanza) {
        Conn c = online.get(user);
        if (c == null || !c.write(stanza)) {
            JsonObject kept = stanza.deepCopy();
            kept.addProperty("delayed", true);
            offline.computeIfAbsent(user, k -> new ArrayList<>()).add(kept);
        }
    }

    private synchronized void pushGroupEvent(String user, String event, String group) {
        Conn c = online.get(user);
        if (c != null) {
            JsonObject o = new JsonObject();
            o.addProperty("op", "group");
            o.addProperty("event", event);
            o.addProperty("group", group);
            c.write(o);
        }
    }

    private class Conn {
        final Socket socket;
        Writer writer;
        String user;

        Conn(Socket socket) {
            this.socket = socket;
        }

        synchronized boolean write(JsonObject o) {
            try {
                writer.write(o.toString());
                writer.write('\n');
                writer.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        void run() {
            try {
                writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                BufferedReader r = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = r.readLine()) != null) {
                    JsonObject req = JsonParser.parseString(line).getAsJsonObject();
                    JsonObject reply = handle(req);
                    if (req.has("rid")) {
                        reply.add("rid", req.get("rid"));
                        write(reply);
                    }
                    if ("login".equals(req.get("op").getAsString()) && user != null) {
                        flushOffline();
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (user != null) online.remove(user, this);
                close();
            }
        }

        JsonObject handle(JsonObject req) {
            String op = req.get("op").getAsString();
            if ("login".equals(op)) {
                return login(req);
            }
            if ("ping".equals(op)) {
                return ok();
            }
            if (user == null) {
                return error("not logged in");
            }
            switch (op) {
                case "message":
                    return message(req);
                case "roster":
                    return roster(req);
                case "group":
                    return group(req);
                default:
                    return error("unknown op " + op);
            }
        }

        JsonObject login(JsonObject req) {
            String u = req.has("user") ? req.get("user").getAsString() : "";
            String p = req.has("password") && !req.get("password").isJsonNull() ? req.get("password").getAsString() : "";
            String expected = passwordOf(u);
            if (expected == null || !expected.equals(p)) {
                return error("not-authorized");
            }
            user = u;
            Conn previous = online.put(u, this);
            if (previous != null && previous != this) previous.close();
            JsonObject reply = ok();
            reply.addProperty("jid", u + "@" + DOMAIN);
            return reply;
        }

        /** After the login reply: hands over what was kept while the user was offline. */
        void flushOffline() {
            List<JsonObject> kept;
            synchronized (ImServer.this) {
                kept = offline.remove(user);
            }
            if (kept != null) {
                for (JsonObject m : kept) deliver(user, m);
            }
        }

        JsonObject message(JsonObject req) {
            return relay(user, req);
        }

        JsonObject roster(JsonObject req) {
            String action = req.get("action").getAsString();
            Set<String> roster = rosters.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
            if ("add".equals(action)) {
                roster.add(localpart(req.get("jid").getAsString()));
            } else if ("remove".equals(action)) {
                roster.remove(localpart(req.get("jid").getAsString()));
            }
            JsonObject reply = ok();
            reply.add("items", toArray(roster, DOMAIN));
            return reply;
        }

        JsonObject group(JsonObject req) {
            String action = req.get("action").getAsString();
            if ("list".equals(action)) {
                List<String> mine = new ArrayList<>();
                for (Map.Entry<String, Set<String>> e : groups.entrySet()) {
                    if (e.getValue().contains(user)) mine.add(e.getKey());
                }
                JsonObject reply = ok();
                reply.add("items", toArray(mine, null));
                return reply;
            }
            if (!req.has("group")) return error("no group");
            String gid = groupJid(req.get("group").getAsString());
            Set<String> members = groups.get(gid);
            switch (action) {
                case "join":
                    groups.computeIfAbsent(gid, k -> ConcurrentHashMap.newKeySet()).add(user);
                    break;
                case "add":
                    if (members == null || !members.contains(user)) return error("not a member of " + gid);
                    for (com.google.gson.JsonElement e : req.getAsJsonArray("members")) {
                        String m = localpart(e.getAsString());
                        if (members.add(m)) pushGroupEvent(m, "added", gid);
                    }
                    break;
                case "leave":
                    if (members != null) members.remove(user);
                    break;
                case "members":
                    if (members == null) return error("item-not-found " + gid);
                    break;
                default:
                    return error("unknown action " + action);
            }
            JsonObject reply = ok();
            reply.add("items", toArray(groups.getOrDefault(gid, new LinkedHashSet<>()), DOMAIN));
            return reply;
        }
    }

    private static JsonArray toArray(Iterable<String> items, String domain) {
        JsonArray a = new JsonArray();
        for (String s : items) a.add(domain == null ? s : s + "@" + domain);
        return a;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ok", true);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ok", false);
        o.addProperty("error", message);
        return o;
    }
}
