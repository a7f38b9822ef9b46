/*
 * Stand-in for Tigase jaxmpp's tigase.jaxmpp.core.client.exceptions.JaxmppException (not served by
 * any registry): failure of a client operation (not connected, refused login, broken stream).
 */
package tigase.jaxmpp.core.client.exceptions;

public class JaxmppException extends Exception {
    public JaxmppException(String message) {
        super(message);
    }

    public JaxmppException(String message, Throwable cause) {
        super(message, cause);
    }
}
