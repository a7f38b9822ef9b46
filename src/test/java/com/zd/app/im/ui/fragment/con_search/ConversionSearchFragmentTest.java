/*
 * dan sends eve four texts through the stub server. eve logs in and waits until the conversation
 * holds all four. The search screen then opens for that conversation, with the conversation id
 * passed as the string extra. Searching " apple " must give exactly the three messages that
 * contain "apple", and "cherry" must give none. Here the cancel view is what runs the search.
 */
package com.zd.app.im.ui.fragment.con_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;
import stubserver.Server;

/** Searching the messages of one conversation (DetailFragment's "search content"). */
@RunWith(RobolectricTestRunner.class)
public class ConversionSearchFragmentTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"dan", "eve"}) {
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
    }

    /**
     * Logs in through the login screen, then opens the main screen, which logs in to the chat.
     */
    private void logIn(String user) {
        LoginSteps.login(user, "pw-" + user);
        Context context = RuntimeEnvironment.getApplication();
        com.zd.app.im.ImSteps.openMain();
    }

    @Test
    public void jIm19SearchMessagesOfOneConversation() {
        logIn("dan");
        // Three of the four texts contain "apple", so 3 results are expected.
        String[] texts = {"apple pie", "green apple", "banana", "apple juice"};
        for (String text : texts) {
            // Each send waits for its relay before the next one starts.
            int before = TestEnv.im.getRelayedMessages().size();
            DataRepository.getInstance().sendShareText(0, TestEnv.inner("eve"), text);
            LoginSteps.waitFor("the message sent", () -> TestEnv.im.getRelayedMessages().size() > before);
        }
        logIn("eve");
        LoginSteps.waitFor("the messages received", () -> {
            XsyImConversation c = ImClient.getInstance().getConversations().getConversation(TestEnv.inner("dan") + "@im.example");
            // The conversation may not exist yet, so it is null-checked. A count equal to
            // texts.length (4) means every text arrived.
            return c != null && c.getAllMsgCount() == texts.length;
        });

        ConversionSearchFragment search = LoginSteps.fragment(LoginSteps.start(
                BaseFragment.getStrIntent(RuntimeEnvironment.getApplication(), TestEnv.inner("dan") + "@im.example", ConversionSearchFragment.class.getName())));
        // The padded query must still yield the three apple messages checked below.
        search.mConSearchTxt.setText(" apple ");
        search.mConSearchCancel.performClick();
        LoginSteps.waitFor("the results", () -> search.mEMMessages.size() == 3);
        for (XsyMessage m : search.mEMMessages) {
            assertTrue(m.getBody().getBody().contains("apple"));
        }
        // The list's adapter must show as many rows as mEMMessages holds.
        assertEquals(3, search.mConSearchList.getAdapter().getCount());

        // a word no message holds empties the list
        search.mConSearchTxt.setText("cherry");
        search.mConSearchCancel.performClick();
        LoginSteps.waitFor("the empty result", () -> search.mEMMessages.isEmpty());
        assertEquals(0, search.mConSearchList.getAdapter().getCount());
    }
}
