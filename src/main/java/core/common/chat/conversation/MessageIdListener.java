package core.common.chat.conversation;

/**
 * Told when a message (by its id) was stored or changed.
 */
public interface MessageIdListener {
    void onMessageIdChanged(String msgId);
}
