package app.lib.chat;

/**
 * State of the chat connection. From ImClient.connect: 2 connected, 0 not connected. From
 * ImClient.checkConnection: 1 online, 2 the account has to log in (again), 0 no network.
 */
public interface ChatStateListener {
    void onStateChanged(int state);
}
