/*
 * Stand-in for Tigase jaxmpp's tigase.jaxmpp.core.client.xmpp.stanzas.Message (not served by any
 * registry): a message stanza. Besides addressing, type, thread and body it carries named child
 * texts (addChild/getChildText) for extension payloads. On the wire of the stand-in IM server
 * (see Jaxmpp) it is one JSON object.
 */
package tigase.jaxmpp.core.client.xmpp.stanzas;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import tigase.jaxmpp.core.client.JID;

public class Message {
    private JID to;
    private JID from;
    private StanzaType type = StanzaType.normal;
    private String id;
    private String thread;
    private String body;
    private long timestamp;
    private boolean delayed;
    private final JsonObject children = new JsonObject();

    public static Message create() {
        return new Message();
    }

    public JID getTo() { return to; }
    public void setTo(JID to) { this.to = to; }
    public JID getFrom() { return from; }
    public void setFrom(JID from) { this.from = from; }
    public StanzaType getType() { return type; }
    public void setType(StanzaType type) { this.type = type; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getThread() { return thread; }
    public void setThread(String thread) { this.thread = thread; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    /** Server time of the message, in ms (0 while unsent). */
    public long getTimestamp() { return timestamp; }
    /** True when the server kept the message while the receiver was offline. */
    public boolean isDelayed() { return delayed; }

    public void addChild(String name, String text) {
        children.addProperty(name, text);
    }

    public String getChildText(String name) {
        JsonElement e = children.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The JSON form used on the stand-in server's wire. */
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        if (to != null) o.addProperty("to", to.toString());
        if (from != null) o.addProperty("from", from.toString());
        o.addProperty("type", type.name());
        if (id != null) o.addProperty("id", id);
        if (thread != null) o.addProperty("thread", thread);
        if (body != null) o.addProperty("body", body);
        o.add("ext", children.deepCopy());
        return o;
    }

    public static Message fromJson(JsonObject o) {
        Message m = new Message();
        if (o.has("to")) m.to = JID.jidInstance(o.get("to").getAsString());
        if (o.has("from")) m.from = JID.jidInstance(o.get("from").getAsString());
        if (o.has("type")) m.type = StanzaType.valueOf(o.get("type").getAsString());
        if (o.has("id")) m.id = o.get("id").getAsString();
        if (o.has("thread")) m.thread = o.get("thread").getAsString();
        if (o.has("body")) m.body = o.get("body").getAsString();
        if (o.has("ts")) m.timestamp = o.get("ts").getAsLong();
        if (o.has("delayed")) m.delayed = o.get("delayed").getAsBoolean();
        if (o.has("ext")) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("ext").entrySet()) {
                m.children.add(e.getKey(), e.getValue());
            }
        }
        return m;
    }

    public String getAsString() {
        return toJson().toString();
    }
}
