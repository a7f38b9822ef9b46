package core.common.chat.conversation;

/**
 * Told when a conversation was added, removed or got a new last message.
 */
public interface ConversationListener {
    void onConversationChanged();
}
