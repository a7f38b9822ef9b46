package lib.shared.app.chat.ui.dialog.forward;

import com.zd.app.im.pojo.NameIco;
import com.zd.im.chat.XsyImConversation;

import java.util.Map;

/**
 * Finds where to forward to: the recent conversations, friends and groups matching a keyword, and
 * the name and icon of a conversation.
 */
public interface ForwardPresenter {
    void loadConversations();

    void search(String keyword);

    /** Puts the conversation's name and icon into nameIcos (key: getNameIcoKey), then runs done. */
    void loadNameIco(XsyImConversation conversation, Map<String, NameIco> nameIcos, Runnable done);
}
