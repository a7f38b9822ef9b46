package app.lib.core.im.model;

/**
 * Event-bus event carrying the chat connection state (see app.lib.chat.ChatStateListener).
 */
public class ChatStateEvent {
    public int state;

    public ChatStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
