package app.modules.main.util.notify;

import imsdk.ImClient;

/**
 * Tells the chat screens that a media file for a conversation is ready to go out (after its
 * compression), so they redraw before the message is sent.
 */
public class ChatNotifier {
    public static void show(String to, String file) {
        ImClient.getInstance().getChatManager().refreshConversation(to);
    }
}
