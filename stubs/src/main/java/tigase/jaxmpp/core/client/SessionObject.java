/*
 * Stand-in for Tigase jaxmpp's tigase.jaxmpp.core.client.SessionObject (not served by any
 * registry): the properties of one client session (user JID, password, server, state flags).
 */
package tigase.jaxmpp.core.client;

import java.util.concurrent.ConcurrentHashMap;

public class SessionObject {
    public static final String USER_BARE_JID = "userBareJid";
    public static final String PASSWORD = "password";
    public static final String SERVER_HOST = "serverHost";
    public static final String SERVER_PORT = "serverPort";
    public static final String SESSION_ESTABLISHED = "jaxmpp#sessionEstablished";

    private final ConcurrentHashMap<String, Object> properties = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getProperty(String key) {
        return (T) properties.get(key);
    }

    public SessionObject setUserProperty(String key, Object value) {
        if (value == null) properties.remove(key); else properties.put(key, value);
        return this;
    }

    public BareJID getUserBareJid() {
        return getProperty(USER_BARE_JID);
    }
}
