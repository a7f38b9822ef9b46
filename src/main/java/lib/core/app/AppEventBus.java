package lib.core.app;

import app.core.base.EventBus;

/**
 * The IM service's name for the app's event bus; posts reach the same subscribers.
 */
public class AppEventBus {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
