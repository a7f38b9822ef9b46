/*
 * Stand-in for Tigase jaxmpp's tigase.jaxmpp.core.client.xmpp.modules.roster.RosterModule (not
 * served by any registry): the user's roster (contact list) kept by the stand-in IM server.
 */
package tigase.jaxmpp.core.client.xmpp.modules.roster;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class RosterModule {
    private final Jaxmpp jaxmpp;

    public RosterModule(Jaxmpp jaxmpp) {
        this.jaxmpp = jaxmpp;
    }

    public void add(BareJID jid) throws JaxmppException {
        call("add", jid);
    }

    public void remove(BareJID jid) throws JaxmppException {
        call("remove", jid);
    }

    /**
     * Asks the server on every call instead of reading a local roster store, and returns the JIDs
     * as strings; a reply without items gives an empty list.
     */
    public List<String> getRoster() throws JaxmppException {
        JsonObject reply = call("list", null);
        List<String> out = new ArrayList<>();
        if (reply.has("items")) {
            for (JsonElement e : reply.getAsJsonArray("items")) out.add(e.getAsString());
        }
        return out;
    }

    private JsonObject call(String action, BareJID jid) throws JaxmppException {
        JsonObject req = new JsonObject();
        req.addProperty("op", "roster");
        req.addProperty("action", action);
        if (jid != null) req.addProperty("jid", jid.toString());
        return jaxmpp.request(req);
    }
}
