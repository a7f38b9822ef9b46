package core.common.chat.conversation;

import com.zd.im.chat.XsyMessage;

import java.util.List;

/**
 * Told by the conversation store (app.core.im.db.ConversationDao) about messages.
 */
public interface MessageListener {
    /** New messages arrived from the IM server, already stored. */
    void onMessagesReceived(List<XsyMessage> messages);

    void onMessagesRead(List<XsyMessage> messages);

    /** Stored messages were changed or command messages arrived. */
    void onMessagesChanged(List<XsyMessage> messages);
}
