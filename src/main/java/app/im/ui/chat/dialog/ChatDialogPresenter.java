/*
 * Carries out the conversation long-press actions by calling the chat client's conversation DAO
 * directly. It registers itself on the view when built and keeps no state besides the view.
 */
package app.im.ui.chat.dialog;

import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import imsdk.ImClient;

/** Acts on a conversation in the chat client's store, which tells the lists to refresh. */
public class ChatDialogPresenter implements ChatDialogView {
    public ChatDialogContract view;

    public ChatDialogPresenter(ChatDialogContract view) {
        this.view = view;
        // Hands the view this presenter, so the view can act as soon as construction ends.
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void deleteConversation(String chatId) {
        ImClient.getInstance().getConversationDao().deleteConversation(chatId, true);
    }

    @Override
    public void deleteMessage(String chatId) {
        ImClient.getInstance().getConversationDao().deleteMessages(chatId, false);
    }

    @Override
    public void markRead(String chatId, boolean isGroup) {
        ImClient.getInstance().getConversationDao().markRead(chatId);
    }

    @Override
    public void markUnread(String chatId, boolean isGroup) {
        // Only a received last message can be marked unread; a missing conversation, an empty one,
        // or one whose last message this account sent stays as it is.
        XsyImConversation c = ImClient.getInstance().getConversationDao().getConversation(chatId);
        XsyMessage last = c == null ? null : c.getLastMessage();
        if (last != null && last.direct() == XsyMessage.Direct.RECEIVE) {
            last.setUnread(true);
            ImClient.getInstance().getConversationDao().refreshConversation(chatId);
        }
    }

    @Override
    public void detachView() {
        view = null;
    }
}
