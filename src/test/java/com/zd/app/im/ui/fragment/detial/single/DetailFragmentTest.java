/*
 * Drives a contact's profile screen end to end as amy, with bob already following amy on the
 * server so that amy's "add" turns them into friends. setUp builds the server, starts the app and
 * adds both users. open reaches the profile through the QR-code handler and waits for the screen's
 * Friends record, and asServerSees reads bob back through DataRepository so that each tap can be
 * checked against the backend. The single test runs add, remark, no-disturb, blacklist, remove and
 * clear history in that order, and each step relies on the state the one before it left.
 */
package com.zd.app.im.ui.fragment.detial.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.xsyimlibray.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.common.core.ui.dialog.ConfirmDialog;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import qrcode.QrCodeHandler;
import stubserver.ImHandler;
import stubserver.Server;
import stubserver.State;

/** A contact's profile (J-im-30), opened from the user's code as the app's scanner does. */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        State.User amy = TestEnv.addUser("amy", "13800000001", "pw-amy");
        State.User bob = TestEnv.addUser("bob", "13800000002", "pw-bob");
        // bob asked amy to be friends: amy's "add" makes them friends
        server.area(ImHandler.class).follow(bob, amy);
    }

    /**
     * The anonymous callback can only write into an effectively final local, so a one-element
     * array holds the answer; this returns only after onSuccess has filled the slot.
     */
    private static Friends asServerSees(String account) {
        Friends[] f = new Friends[1];
        DataRepository.getInstance().getFriendInfo(account, new ResultCallback<Friends>() {
            @Override
            public void onSuccess(Friends data) {
                f[0] = data;
            }
        });
        LoginSteps.waitFor("the user from the server", () -> f[0] != null);
        return f[0];
    }

    private static DetailFragment open(Activity from) {
        // The scheme plus a user path is the text a scan would produce, so the handler routes to
        // bob's profile the way the scanner does.
        QrCodeHandler.getInstance(from).handleScanResult(QrCodeHandler.SCHEME + "://user/bob");
        // LoginSteps.next gives the activity that the handler started from the caller.
        Activity host = LoginSteps.next(from);
        DetailFragment screen = LoginSteps.fragment(host);
        // mFriends stays null until the profile has loaded, and every later assertion reads fields
        // of it.
        LoginSteps.waitFor("bob's profile", () -> screen.mFriends != null);
        return screen;
    }

    @Test
    public void jIm30FriendProfileAndManagement() {
        LoginSteps.login("amy", "pw-amy");
        // A bare Activity acts as the caller of the scan handler.
        Activity home = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        DetailFragment screen = open(home);
        assertEquals("bob", screen.mDetialId.getText().toString());
        // Before any tap the button carries the "add" label, because bob is not yet amy's friend.
        assertEquals(screen.getString(R.string.im_friends_add_btn), screen.mDetialFocus.getText().toString());

        screen.mDetialFocus.performClick();
        // The tap is asynchronous, so the test waits for mFriends to report the friendship before
        // it checks that the label turned to "delete".
        LoginSteps.waitFor("bob a friend", () -> screen.mFriends.isMyFriends());
        assertEquals(screen.getString(R.string.im_friends_del_btn), screen.mDetialFocus.getText().toString());

        // remark: more than 10 characters is refused by the dialog, then a short one is saved
        screen.mDetialCkNickName.performClick();
        LoginSteps.waitFor("the remark dialog", () -> screen.mDialogFragment != null && screen.mDialogFragment.mDialogEditContent != null);
        // "12345678901" has 11 characters, one over the limit.
        screen.mDialogFragment.mDialogEditContent.setText("12345678901");
        screen.mDialogFragment.mDialogEditOk.performClick();
        // The dialog is still added, so the remark was refused and the dialog stayed open.
        assertTrue(screen.mDialogFragment.isAdded());
        // The server still holds an empty remark, which shows that the refused remark sent
        // nothing.
        assertEquals("", asServerSees("bob").remarkName);
        screen.mDialogFragment.mDialogEditContent.setText("Bobby");
        screen.mDialogFragment.mDialogEditOk.performClick();
        LoginSteps.waitFor("the remark shown", () -> "Bobby".equals(screen.mDetialNickName.getText().toString()));
        assertEquals("Bobby", asServerSees("bob").remarkName);

        screen.mDetialDisturbingSlide.performClick();
        // isBother changes to 1 only after the server answers, and the slide has to read open as
        // well.
        LoginSteps.waitFor("no-disturb on", () -> screen.mFriends.isBother == 1);
        assertTrue(screen.mDetialDisturbingSlide.isOpen());

        screen.mDetialShieldSlide.performClick();
        LoginSteps.waitFor("bob blacklisted", () -> screen.mFriends.isShield == 1);
        // Java cannot create a generic array, so a raw List array holds the callback's answer.
        List<BlackUser>[] black = new List[1];
        DataRepository.getInstance().getBlackList("", new ResultCallback<List<BlackUser>>() {
            @Override
            public void onSuccess(List<BlackUser> data) {
                black[0] = data;
            }
        });
        LoginSteps.waitFor("the local blacklist", () -> black[0] != null);
        // The local blacklist has exactly one entry, and its account is bob's TestEnv.inner id
        // rather than his login name.
        assertEquals(1, black[0].size());
        assertEquals(TestEnv.inner("bob"), black[0].get(0).account);

        // removing the friend asks first
        screen.mDetialFocus.performClick();
        // Removing a friend only opens this confirmation; nothing changes until its confirm view
        // is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        ((ConfirmDialog) confirm).mConfirmView.performClick();
        LoginSteps.waitFor("bob no longer a friend", () -> !screen.mFriends.isMyFriends());
        // The server no longer lists bob as a friend either, not just the screen.
        assertFalse(asServerSees("bob").isMyFriends());

        // clearing the history closes the profile
        screen.mDetialClearCache.performClick();
        // delete_message_ok in the latest dialog confirms the clearing.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_message_ok).performClick();
        assertTrue(screen.getActivity().isFinishing());
    }
}
