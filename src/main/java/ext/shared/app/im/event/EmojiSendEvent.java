package ext.shared.app.im.event;

/**
 * A function of the chat input's panel was chosen: 0 camera, 1 image, 2 location, 3 transfer,
 * 4 red packet, 5 file, 6 voice call, 7 video call.
 */
public class EmojiSendEvent {
    private final int type;

    public EmojiSendEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
