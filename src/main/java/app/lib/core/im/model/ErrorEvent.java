package app.lib.core.im.model;

/**
 * Event-bus event with the unread message counts: single chats and groups (or total and mentions).
 */
public class ErrorEvent {
    public int count;
    public int groupCount;

    public ErrorEvent(int count, int groupCount) {
        this.count = count;
        this.groupCount = groupCount;
    }
}
