package lib.base.core;

import app.core.base.EventBus;

/**
 * Another name of the app's event bus; posts reach the same subscribers.
 */
public class MessageBus {
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
