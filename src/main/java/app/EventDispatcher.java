package app;

import app.core.base.EventBus;

/**
 * Posts app events (IntHolder codes and the like) to the app's event bus, where the screens'
 * succeed(Object) receivers get them.
 */
public class EventDispatcher {

    public static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public static EventDispatcher getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getInstance().post(event);
    }
}
