/*
 * Stand-in for Tigase jaxmpp's tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType (not served by any
 * registry): the type attribute of a stanza.
 */
package tigase.jaxmpp.core.client.xmpp.stanzas;

public enum StanzaType {
    chat,
    error,
    groupchat,
    headline,
    normal
}
