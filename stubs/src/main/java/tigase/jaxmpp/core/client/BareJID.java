/*
 * Stand-in for Tigase jaxmpp's tigase.jaxmpp.core.client.BareJID (not served by any registry):
 * a "local@domain" address without resource. Called members only.
 */
package tigase.jaxmpp.core.client;

public class BareJID {
    private final String localpart;
    private final String domain;

    private BareJID(String localpart, String domain) {
        this.localpart = localpart;
        this.domain = domain;
    }

    /** Parses "local@domain[/resource]"; the resource is dropped. */
    public static BareJID bareJIDInstance(String jid) {
        String s = jid;
        int slash = s.indexOf('/');
        if (slash >= 0) s = s.substring(0, slash);
        int at = s.indexOf('@');
        return at < 0 ? new BareJID(null, s) : new BareJID(s.substring(0, at), s.substring(at + 1));
    }

    public String getLocalpart() {
        return localpart;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return localpart == null ? domain : localpart + "@" + domain;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BareJID && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
