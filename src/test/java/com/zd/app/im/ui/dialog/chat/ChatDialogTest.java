/*
 * Tests the long-press dialog of the conversation lists. Amy logs in, opens the main screen and
 * sends bob two texts. The dialog shown for that conversation offers one option, and clicking it
 * deletes the messages, keeps the conversation and closes the dialog. ImSteps.openMain is called
 * so the chat login finishes before any message is sent.
 */
package com.zd.app.im.ui.dialog.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zd.app.base.base.BaseActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.im.chat.XsyImConversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;
import stubserver.Server;

/** The conversation lists' long-press dialog: "delete messages" empties the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatDialogTest {
    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        server.state.addUser("amy", "", PasswordEncoder.encode("pw-amy"));
        server.state.addUser("bob", "", PasswordEncoder.encode("pw-bob"));
    }

    @Test
    public void jIm20DeleteMessagesFromConversationDialog() {
        LoginSteps.login("amy", "pw-amy");
        Context context = RuntimeEnvironment.getApplication();
        com.zd.app.im.ImSteps.openMain();
        DataRepository.getInstance().sendShareText(0, TestEnv.inner("bob"), "hello");
        // The conversation id is bob's inner account with the chat domain appended.
        XsyImConversation c = ImClient.getInstance().getConversationDao().getConversation(TestEnv.inner("bob") + "@im.example");
        // Read after the first send, so the wait below needs only the second message to arrive.
        int before = c.getAllMsgCount();
        DataRepository.getInstance().sendShareText(0, TestEnv.inner("bob"), "are you there");
        LoginSteps.waitFor("the messages", () -> c.getAllMsgCount() == before + 1);

        // A bare BaseActivity is enough to supply the fragment manager the dialog is shown in.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ChatDialog dialog = ChatDialog.newInstance(c.conversationId(), false, false);
        dialog.show(host.getSupportFragmentManager(), "chat");
        LoginSteps.waitFor("the dialog", () -> dialog.mDialogChat != null && dialog.mDialogChat.getAdapter() != null);
        // With both flags false, the dialog's list holds a single option.
        assertEquals(1, dialog.mDialogChat.getAdapter().getCount());
        // The click goes to position 0, that single option.
        dialog.mDialogChat.performItemClick(null, 0, 0);
        LoginSteps.waitFor("the messages deleted", () -> c.getAllMsgCount() == 0);
        // Deleting the messages leaves the conversation itself in place.
        assertNotNull(ImClient.getInstance().getConversations().getConversation(TestEnv.inner("bob") + "@im.example"));
        LoginSteps.waitFor("the dialog closed", () -> {
            // Scans the host's fragments by identity until the dialog is gone, showing it
            // dismissed itself.
            for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f == dialog) return false;
            return true;
        });
    }
}
