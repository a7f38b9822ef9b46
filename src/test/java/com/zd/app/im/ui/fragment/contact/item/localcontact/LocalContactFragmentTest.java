/*
 * Runs the local-contact screen under Robolectric against the server returned by TestEnv.setUp.
 * setUp registers amy and bob, installs PhoneBook under the contacts authority and grants
 * READ_CONTACTS. PhoneBook answers every query with two phone rows: one number equals bob's
 * registration number and the other matches no user. The first test reaches the screen from the
 * invitation screen and waits for matching to finish. It then binds rows through row to read their
 * buttons and follows the add to the server's friend list and the invite to an SMS intent. The
 * second test denies the permission and expects the refusal toast.
 */
package com.zd.app.im.ui.fragment.contact.item.localcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.FrameLayout;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.LocalContact;
import com.zd.app.im.ui.fragment.contact.item.friends.FriendsFragmentTest;
import com.zd.app.im.ui.fragment.contact.item.localcontact.adapter.LocalContactAdapter;
import com.zd.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.zd.app.im.utils.ContactData;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ImHandler;
import stubserver.Server;
import stubserver.State;

/** The phone book matched against the app's users: registered contacts can be added, the others invited by SMS. */
@RunWith(RobolectricTestRunner.class)
public class LocalContactFragmentTest {
    /** The phone's address book (the contacts provider), as ContactData reads it. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Returning true reports the provider as started, so Robolectric.setupContentProvider can
         * register it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri, projection, selection and sort are all ignored: each query returns the same
            // two rows. Row values follow ContactData.CP_DEFAULT_PROJECTION's column order (id,
            // name, number, phone MIME type, then null). Bob's number equals the one bob registers
            // with in setUp; Carl's belongs to no user.
            MatrixCursor cursor = new MatrixCursor(ContactData.CP_DEFAULT_PROJECTION);
            cursor.addRow(new Object[]{1, "Bob", "13800000002", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, null});
            cursor.addRow(new Object[]{2, "Carl", "13900000003", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Set in setUp, it is read by the tests to look up users in server.state and to reach the
     * ImHandler area for follows and friend lists.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000001", "pw-amy");
        TestEnv.addUser("bob", "13800000002", "pw-bob");
        // Registering under ContactsContract.AUTHORITY routes the app's contact queries to
        // PhoneBook instead of an empty provider.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // Granted up front so the screen reads contacts without a prompt;
        // jIm27ContactsPermissionDenied takes it back after login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Builds a detached holder with a FrameLayout parent and view type 0, then binds the given
     * position. This shows what binding puts into the row's views without a RecyclerView,
     * scrolling or layout.
     */
    private static LocalContactAdapter.ContactViewHolder row(LocalContactFragment screen, int position) {
        LocalContactAdapter.ContactViewHolder holder = screen.mContactAdapter.createViewHolder(new FrameLayout(screen.getActivity()), 0);
        screen.mContactAdapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void jIm27PhoneContactMatchingInvite() {
        LoginSteps.login("amy", "pw-amy");
        State.User amy = server.state.findUser("amy");
        State.User bob = server.state.findUser("bob");
        // bob follows amy already: her "add" makes them friends
        server.area(ImHandler.class).follow(bob, amy);

        NewInvitationFragment invitation = LoginSteps.fragment(LoginSteps.start(BaseFragment.getStrIntent(
                RuntimeEnvironment.getApplication(), "PARAM_SEARCH_CONTACT", NewInvitationFragment.class.getName())));
        invitation.mNewInvitationContatc.performClick();
        LocalContactFragment screen = LoginSteps.fragment(LoginSteps.start(
                FriendsFragmentTest.started(invitation.getActivity(), LocalContactFragment.class.getName())));

        // The condition needs both the two rows and the registered flag on the first. The
        // assertions below then see the matched list, not only the rows read from PhoneBook.
        LoginSteps.waitFor("the phone book matched", () -> screen.mLocalContacts.size() == 2 && screen.mLocalContacts.get(0).isRegister == 1);
        LocalContact first = screen.mLocalContacts.get(0);
        // A matched row carries the user's IM-side id, which TestEnv.inner builds from the name.
        assertEquals(TestEnv.inner("bob"), first.account);
        assertEquals("13900000003", screen.mLocalContacts.get(1).phone);
        assertEquals(0, screen.mLocalContacts.get(1).isRegister);

        LocalContactAdapter.ContactViewHolder bobRow = row(screen, 0);
        // A registered contact's button reads add_friends2; clicking it must complete the
        // friendship prepared by the follow above.
        assertEquals(screen.getString(com.zongdashangcheng.app.R.string.add_friends2), bobRow.mFocus.getText().toString());
        bobRow.mFocus.performClick();
        LoginSteps.waitFor("amy and bob friends", () -> server.area(ImHandler.class).friendsOf(amy).contains(bob));

        // an unregistered contact gets the invitation link by SMS
        LocalContactAdapter.ContactViewHolder carlRow = row(screen, 1);
        // The unregistered row's button reads invitation_sms. The click goes to the whole row
        // (mLayout), not the button.
        assertEquals(screen.getString(com.zongdashangcheng.app.R.string.invitation_sms), carlRow.mFocus.getText().toString());
        carlRow.mLayout.performClick();
        Activity host = screen.getActivity();
        // A one-element array lets the polling lambda hand the found intent back out.
        Intent[] sms = new Intent[1];
        // started activities are queued app-wide (the login started the main screen before)
        LoginSteps.waitFor("the SMS screen", () -> {
            // Drains the queue on each poll and discards intents that are not ACTION_SENDTO; it
            // returns true at the first SMS intent.
            for (Intent i = shadowOf(host).getNextStartedActivity(); i != null; i = shadowOf(host).getNextStartedActivity()) {
                if (Intent.ACTION_SENDTO.equals(i.getAction())) {
                    sms[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
        // The SMS targets Carl's number, and the body carries the registration link with amy as
        // the introducer.
        assertEquals("smsto:13900000003", sms[0].getDataString());
        assertTrue(sms[0].getStringExtra("sms_body").contains("register?intro=amy"));
    }

    @Test
    public void jIm27ContactsPermissionDenied() {
        LoginSteps.login("amy", "pw-amy");
        // Denied after login and before the screen opens, so the screen's permission request is
        // answered by the next call.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        LocalContactFragment screen = LoginSteps.fragment(LoginSteps.start(BaseFragment.getEmptyIntent(
                RuntimeEnvironment.getApplication(), LocalContactFragment.class.getName())));
        Activity host = screen.getActivity();
        // This works only if the screen asked for the permission while starting. It answers that
        // request's code with DENIED, as if the user refused.
        host.onRequestPermissionsResult(shadowOf(host).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        LoginSteps.waitFor("the refusal shown", () -> screen.getString(com.zongdashangcheng.app.R.string.permission_deny)
                .equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}
