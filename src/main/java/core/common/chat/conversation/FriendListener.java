package core.common.chat.conversation;

/**
 * Told about friend (roster) changes of the logged-in user; user is the other account.
 */
public interface FriendListener {
    void onFriendRequest(String user);

    void onFriendDeleted(String user);

    void onFriendUpdated(String user);
}
