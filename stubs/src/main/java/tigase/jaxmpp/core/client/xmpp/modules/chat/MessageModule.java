/*
 * Stand-in for Tigase jaxmpp's tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule (not
 * served by any registry): sends one-to-one message stanzas and hands received ones (chat and
 * groupchat) to the registered handlers.
 */
package tigase.jaxmpp.core.client.xmpp.modules.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;

public class MessageModule {
    public interface MessageReceivedHandler {
        void onMessageReceived(Message message);
    }

    private final Jaxmpp jaxmpp;
    private final List<MessageReceivedHandler> handlers = new CopyOnWriteArrayList<>();

    public MessageModule(Jaxmpp jaxmpp) {
        this.jaxmpp = jaxmpp;
    }

    /** Sends the stanza and waits for the server's acceptance. */
    public void sendMessage(Message message) throws JaxmppException {
        JsonObject o = message.toJson();
        o.addProperty("op", "message");
        jaxmpp.request(o);
    }

    public void addMessageReceivedHandler(MessageReceivedHandler handler) {
        handlers.add(handler);
    }

    public void removeMessageReceivedHandler(MessageReceivedHandler handler) {
        handlers.remove(handler);
    }

    public void fireReceived(Message message) {
        for (MessageReceivedHandler h : handlers) {
            h.onMessageReceived(message);
        }
    }
}
