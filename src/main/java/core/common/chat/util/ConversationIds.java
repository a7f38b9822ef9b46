package core.common.chat.util;

import sdk.im.client.util.JidUtil;

/**
 * Conversion between plain user/group ids and conversation ids (see JidUtil).
 */
public class ConversationIds {
    public static String toUserConversationId(String user) {
        return JidUtil.getChatConversationId(user);
    }

    public static String toGroupConversationId(String group) {
        return JidUtil.getGroupConversationId(group);
    }

    /** The plain id of a group (or user) JID. */
    public static String toGroupId(String jid) {
        return JidUtil.toJid(jid);
    }
}
