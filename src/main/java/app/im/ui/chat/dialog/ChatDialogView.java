package app.im.ui.chat.dialog;

import app.mvp.base.BasePresenter;

/** What the conversation dialog does with a conversation. */
public interface ChatDialogView extends BasePresenter {
    void deleteConversation(String chatId);

    /** Deletes the conversation's messages; the conversation stays in the list. */
    void deleteMessage(String chatId);

    void markRead(String chatId, boolean isGroup);

    void markUnread(String chatId, boolean isGroup);
}
