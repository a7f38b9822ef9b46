/*
 * Drives the forward flow end to end. Amy first sends carol a message, so a chat with carol
 * exists. She then opens a chat with bob and sends a message there. The test hands the chat
 * fragment the result the message menu returns for "forward" at that message's position. On the
 * forward screen that opens, it clicks carol's row among the recent chats, types a note in the
 * dialog and confirms. It then checks what carol received over the IM server and that the forward
 * screen closes.
 */
package com.zd.app.im.ui.fragment.conversion.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zd.app.base.activity.ContentActivity;
import com.zd.app.im.ui.dialog.forward.ForWardDialog;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.emoji.EmojiFragmentTest;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Forwarding a chat message into another recent chat (ForwardFragment, opened from the chat
 * screen's message menu), with a note, to the other user over the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardFragmentTest {
    /**
     * Each of the three user ids is registered in setUp with the password "pw-" plus the id, for
     * example "pw-3001".
     */
    private static final String AMY = "3001";
    private static final String BOB = "3002";
    private static final String CAROL = "3003";

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{AMY, BOB, CAROL}) {
            TestEnv.addUser(u, "", "pw-" + u);
        }
    }

    /**
     * Sends text the way a user does: it fills the input box of the chat's emoji panel and clicks
     * its send button, which clears the box afterwards, as the first send asserts.
     */
    private static void type(ConversionFragment chat, String text) {
        chat.mEmojiFragment.mEtConsContent.setText(text);
        chat.mEmojiFragment.mIvMoreSend.performClick();
    }

    /**
     * The message text sits under "body" twice in the sent JSON: the outer object holds a body
     * object whose "body" field is the string.
     */
    private static String text(JsonObject xsy) {
        return xsy.getAsJsonObject("body").get("body").getAsString();
    }

    @Test
    public void jIm09ForwardMessageIntoAnotherChat() {
        // The chat with carol comes first so that the forward screen later has two recent chats,
        // carol's and bob's, which is what the wait for exactly two expects.
        ConversionFragment toCarol = EmojiFragmentTest.openChat(AMY, CAROL);
        type(toCarol, "hi carol");
        assertEquals("hi carol", text(EmojiFragmentTest.sentTo(CAROL, 1)));
        assertEquals("", toCarol.mEmojiFragment.mEtConsContent.getText().toString());

        // Bob's chat is opened straight from the chat intent. Sending waits until the adapter
        // exists and its initial load is over, so the list searched below is the loaded one.
        ContentActivity host = LoginSteps.start(ConversionFragment.getNoramlIntent(RuntimeEnvironment.getApplication(), TestEnv.inner(BOB), "bob"));
        ConversionFragment toBob = LoginSteps.fragment(host);
        LoginSteps.waitFor("the chat with bob", () -> toBob.mAdapter != null && !toBob.mAdapter.initialLoad);
        type(toBob, "see you at 8");
        EmojiFragmentTest.sentTo(BOB, 1);

        // the message menu of "see you at 8" answers "forward"
        int[] position = {-1};
        // Each pass scans every row and keeps the last text message whose body matches. The wait
        // repeats until the sent message has reached the list.
        LoginSteps.waitFor("the sent message in the list", () -> {
            for (int i = 0; i < toBob.mAdapter.getCount(); i++) {
                XsyMessage m = (XsyMessage) toBob.mAdapter.getItem(i);
                if (m.getType() == XsyMessage.Type.TXT && "see you at 8".equals(m.getBody().getBody())) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        // Calls onActivityResult with the request and result codes that the message menu answers
        // for "forward", plus the found position. This starts the forward screen as the next
        // activity.
        toBob.onActivityResult(ConversionFragment.REQUEST_CODE_CONTEXT_MENU, ConversionFragment.RESULT_CODE_FORWARD,
                new Intent().putExtra(ConversionFragment.MSG_POSITION, position[0]));
        ForwardFragment forward = LoginSteps.fragment(LoginSteps.next(toBob.getActivity()));

        // Carol's row is located by comparing each conversation's name-and-icon key with carol's
        // inner id, not by a fixed index.
        LoginSteps.waitFor("the two recent chats", () -> forward.mConversationList.size() == 2);
        int carol = -1;
        for (int i = 0; i < forward.mConversationList.size(); i++) {
            XsyImConversation c = forward.mConversationList.get(i);
            if (c.getNameIcoKey().equals(TestEnv.inner(CAROL))) {
                carol = i;
            }
        }
        assertTrue(carol >= 0);
        // The row view is built by the adapter and passed to performItemClick so the list's item
        // click listener runs as it does on a tap.
        View row = forward.mForwardAdapter.getView(carol, null, forward.mForwardLatestList);
        forward.mForwardLatestList.performItemClick(row, carol, carol);

        ForWardDialog[] dialog = new ForWardDialog[1];
        // The dialog is a child fragment of the forward screen. It is taken only once its OK
        // button is bound, that is, once mOk is not null.
        LoginSteps.waitFor("the forward dialog", () -> {
            for (Fragment f : forward.getChildFragmentManager().getFragments()) {
                if (f instanceof ForWardDialog && ((ForWardDialog) f).mOk != null) {
                    dialog[0] = (ForWardDialog) f;
                }
            }
            return dialog[0] != null;
        });
        dialog[0].mEdit.setText("from the chat with bob");
        dialog[0].mOk.performClick();

        // sentTo waits for carol's third message, which carries the note. The forwarded text is
        // read from index 1 of her offline messages, after "hi carol" at index 0.
        JsonObject note = EmojiFragmentTest.sentTo(CAROL, 3);
        assertEquals("from the chat with bob", text(note));
        assertEquals("see you at 8", text(EmojiFragmentTest.xsy(TestEnv.im.getOfflineMessages(TestEnv.inner(CAROL)).get(1))));
        // Confirming the dialog finishes the forward screen's activity.
        assertTrue(forward.getActivity().isFinishing());
    }
}
