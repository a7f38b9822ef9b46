package lib.core.app.im.event;

/**
 * A numbered event on the event bus; readers look at code or type, both hold the number.
 */
public class EventMessage {
    public int code;
    public int type;

    public EventMessage(int code) {
        this.code = code;
        this.type = code;
    }
}
