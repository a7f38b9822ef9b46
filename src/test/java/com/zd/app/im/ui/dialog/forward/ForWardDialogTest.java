/*
 * Logs amy in against the stub server and gives the forward dialog a text and a friend. The test
 * then types a note and confirms. It checks that the chat server relayed both the forwarded text
 * and the note, that the host activity finished, and that the shared forward holder was emptied.
 * The holder is a singleton, so it is filled before the dialog opens and read again after the
 * send.
 */
package com.zd.app.im.ui.dialog.forward;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zd.app.base.base.BaseActivity;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.pojo.ForwardData;
import com.zd.app.im.pojo.ThreadLocalForward;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;
import stubserver.Server;

/** Forwarding a text to a friend with a note, through the forward dialog. */
@RunWith(RobolectricTestRunner.class)
public class ForWardDialogTest {
    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        // Users are stored with encoded passwords, and the login below uses the plain ones.
        server.state.addUser("amy", "", PasswordEncoder.encode("pw-amy"));
        server.state.addUser("bob", "", PasswordEncoder.encode("pw-bob"));
    }

    @Test
    public void jIm09ForwardTextWithNote() {
        LoginSteps.login("amy", "pw-amy");
        Context context = RuntimeEnvironment.getApplication();
        com.zd.app.im.ImSteps.openMain();

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Friends bob = new Friends();
        bob.account = TestEnv.inner("bob");
        bob.nickName = "Bob";
        ForwardData data = new ForwardData().setType(4098).setData("see this offer");
        // The message goes into the shared forward holder as well as being passed to the dialog.
        // The test later expects the holder to be null once the send is done.
        ThreadLocalForward.getInstance().setMessage(data);
        ForWardDialog.forwardFriends(bob, data, host.getSupportFragmentManager());
        // A one-element array lets the lambda hand the found dialog out. A dialog counts as ready
        // only once its mOk button is bound.
        ForWardDialog[] dialog = new ForWardDialog[1];
        LoginSteps.waitFor("the dialog", () -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (f instanceof ForWardDialog && ((ForWardDialog) f).mOk != null) dialog[0] = (ForWardDialog) f;
            }
            return dialog[0] != null;
        });
        // The relay count is taken before the click, so the waits below look only at messages this
        // send adds.
        int relayed = TestEnv.im.getRelayedMessages().size();
        dialog[0].mEdit.setText("what do you think?");
        dialog[0].mOk.performClick();
        // Two new messages are expected: the forwarded text and the note.
        LoginSteps.waitFor("both messages sent", () -> TestEnv.im.getRelayedMessages().size() >= relayed + 2);
        // Joining the two new messages into one string checks both texts without depending on the
        // order they were relayed in.
        String sent = TestEnv.im.getRelayedMessages().subList(relayed, relayed + 2).toString();
        assertTrue(sent.contains("see this offer"));
        assertTrue(sent.contains("what do you think?"));
        assertTrue(host.isFinishing());
        assertTrue(ThreadLocalForward.getInstance().getMessage() == null);
    }
}
