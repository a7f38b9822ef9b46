package im.sdk.core.message;

import com.zd.im.chat.XsyMessage;

import im.sdk.core.body.MessageKind;

/** The message type of a stored one-to-one chat row's item_type (as for group rows). */
public final class MessageTypeMapper {
    private MessageTypeMapper() {
    }

    public static XsyMessage.Type fromItemType(int itemType) {
        return MessageKind.fromType(itemType);
    }
}
