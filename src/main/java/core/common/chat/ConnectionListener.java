package core.common.chat;

/**
 * Told by imsdk.ImClient about the chat connection. Status 206: the account logged in on another
 * device; 207: connected again; any other: the connection was lost.
 */
public interface ConnectionListener {
    void onConnected();

    void onConnectionStatus(int status);
}
