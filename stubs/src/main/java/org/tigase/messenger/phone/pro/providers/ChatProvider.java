/*
 * Stand-in for the Tigase Messenger content provider org.tigase.messenger.phone.pro.providers.ChatProvider
 * (not served by any registry): only the content URIs its callers build row URIs from
 * (UnsentMessageSender, SendUnsentMucTask), under the shrunk name a caller uses for one
 * (f: the unsent messages of an account). No provider is registered for them,
 * so queries on them find nothing.
 */
package org.tigase.messenger.phone.pro.providers;

public final class ChatProvider {
    public static final String AUTHORITY = "org.tigase.messenger.phone.pro.Chat";
    /** content://.../message/{account}/{jid}/{id} */
    public static final String MESSAGE_URI = "content://" + AUTHORITY + "/message";
    /** content://.../unsent/{account} */
    public static final String f = "content://" + AUTHORITY + "/unsent";
    /** content://.../muc/{account}/{room} */
    public static final String ROOM_URI = "content://" + AUTHORITY + "/muc";

    private ChatProvider() {
    }
}
