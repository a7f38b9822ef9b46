/*
 * Stand-in for Tigase jaxmpp's tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule (not served by
 * any registry): group chat rooms kept by the stand-in IM server (join, member invitation, leave,
 * member list, rooms of the user) and the server's membership pushes.
 */
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class MucModule {
    public interface MembershipHandler {
        /** event: "added" (the user became a member) or "removed". */
        void onMembershipChanged(String event, BareJID roomJid);
    }

    private final Jaxmpp jaxmpp;
    private final List<MembershipHandler> handlers = new CopyOnWriteArrayList<>();

    public MucModule(Jaxmpp jaxmpp) {
        this.jaxmpp = jaxmpp;
    }

    /** Joins (and creates when new) the room. */
    public Room join(BareJID roomJid) throws JaxmppException {
        call("join", roomJid, null);
        return new Room(jaxmpp, roomJid);
    }

    public Room getRoom(BareJID roomJid) {
        return new Room(jaxmpp, roomJid);
    }

    public void addMembers(BareJID roomJid, List<String> users) throws JaxmppException {
        call("add", roomJid, users);
    }

    public void leave(BareJID roomJid) throws JaxmppException {
        call("leave", roomJid, null);
    }

    public List<String> getMembers(BareJID roomJid) throws JaxmppException {
        return list(call("members", roomJid, null));
    }

    /** Bare JIDs of the rooms the user is a member of. */
    public List<String> getRooms() throws JaxmppException {
        return list(call("list", null, null));
    }

    public void addMembershipHandler(MembershipHandler handler) {
        handlers.add(handler);
    }

    public void fireEvent(String event, String roomJid) {
        for (MembershipHandler h : handlers) {
            h.onMembershipChanged(event, BareJID.bareJIDInstance(roomJid));
        }
    }

    private JsonObject call(String action, BareJID roomJid, List<String> users) throws JaxmppException {
        JsonObject req = new JsonObject();
        req.addProperty("op", "group");
        req.addProperty("action", action);
        if (roomJid != null) req.addProperty("group", roomJid.toString());
        if (users != null) {
            JsonArray a = new JsonArray();
            for (String u : users) a.add(u);
            req.add("members", a);
        }
        return jaxmpp.request(req);
    }

    static List<String> list(JsonObject reply) {
        List<String> out = new ArrayList<>();
        if (reply.has("items")) {
            for (JsonElement e : reply.getAsJsonArray("items")) out.add(e.getAsString());
        }
        return out;
    }
}
