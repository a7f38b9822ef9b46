package im.sdk.core.body;

import com.zd.im.chat.XsyMessage;

/**
 * The message type of a stored chat row's item_type: 0 and 65 text, 1 location, 2 image, 3 voice,
 * 4 video, 6 file.
 */
public final class MessageKind {
    private MessageKind() {
    }

    public static XsyMessage.Type fromType(int itemType) {
        switch (itemType) {
            case 1:
                return XsyMessage.Type.LOCATION;
            case 2:
                return XsyMessage.Type.IMAGE;
            case 3:
                return XsyMessage.Type.VOICE;
            case 4:
                return XsyMessage.Type.VIDEO;
            case 6:
                return XsyMessage.Type.FILE;
            default:
                return XsyMessage.Type.TXT;
        }
    }
}
