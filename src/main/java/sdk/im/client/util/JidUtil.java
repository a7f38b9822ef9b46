package sdk.im.client.util;

/**
 * Ids of the chat: messages address users and groups by their plain id (the inner account, the
 * group id); conversations are keyed by bare JID, "id@im.example" for a user and
 * "id@muc.im.example" for a group (as com.zd.app.im.event.Chat builds them).
 */
public class JidUtil {
    public static final String DOMAIN = "im.example";
    public static final String MUC_DOMAIN = "muc.im.example";

    /** The plain id of an id or JID ("a@im.example/res" gives "a"). */
    public static String toJid(String idOrJid) {
        if (idOrJid == null) return null;
        int slash = idOrJid.indexOf('/');
        String s = slash >= 0 ? idOrJid.substring(0, slash) : idOrJid;
        int at = s.indexOf('@');
        return at >= 0 ? s.substring(0, at) : s;
    }

    public static String getChatConversationId(String user) {
        return toJid(user) + "@" + DOMAIN;
    }

    public static String getGroupConversationId(String group) {
        return toJid(group) + "@" + MUC_DOMAIN;
    }

    public static boolean isGroupConversationId(String conversationId) {
        return conversationId != null && conversationId.endsWith("@" + MUC_DOMAIN);
    }
}
