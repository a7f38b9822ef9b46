/*
 * Stand-in for Tigase jaxmpp's tigase.jaxmpp.core.client.xmpp.modules.muc.Room (not served by any
 * registry): a joined group chat room.
 */
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class Room {
    private final Jaxmpp jaxmpp;
    private final BareJID roomJid;

    public Room(Jaxmpp jaxmpp, BareJID roomJid) {
        this.jaxmpp = jaxmpp;
        this.roomJid = roomJid;
    }

    public BareJID getRoomJid() {
        return roomJid;
    }

    public SessionObject getSessionObject() {
        return jaxmpp.getSessionObject();
    }

    /** Sends the stanza to every member of the room. */
    public void sendMessage(Message message) throws JaxmppException {
        message.setTo(JID.jidInstance(roomJid));
        message.setType(StanzaType.groupchat);
        jaxmpp.getModule(MessageModule.class).sendMessage(message);
    }
}
