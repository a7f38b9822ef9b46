/*
 * amy logs in, bob follows amy on the server, and a phone book is saved with one contact who uses
 * the app and one who does not. The invitation screen must list only the registered contact.
 * Following him from his row makes the server count him as amy's friend and removes him from the
 * list. The third bar entry then opens the share dialog. Its second item must start a view intent
 * whose URI carries amy's invite link and a cflag of "1".
 */
package com.zd.app.im.ui.fragment.contact.item.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.fragment.me.adapter.CommonBarAdapter;
import com.zd.app.im.model.entity.LocalContact;
import com.zd.app.im.ui.dialog.share.ShareDialogFragment;
import com.zd.app.im.ui.fragment.contact.item.invitation.adapter.InvitationAdapter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import stubserver.ImHandler;
import stubserver.Server;
import stubserver.State;

/** "Invite users" (create group's invite entry): phone contacts using the app can be followed; QQ shares to the zone. */
@RunWith(RobolectricTestRunner.class)
public class InvitationFragmentTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        // Each user gets a phone number, matching the numbers in the saved phone book below.
        TestEnv.addUser("amy", "13800000001", "pw-amy");
        TestEnv.addUser("bob", "13800000002", "pw-bob");
    }

    @Test
    public void jIm28InviteRegisteredContactsAndQqZone() {
        LoginSteps.login("amy", "pw-amy");
        State.User amy = server.state.findUser("amy");
        State.User bob = server.state.findUser("bob");
        // bob already follows amy, so once amy follows back, friendsOf(amy) must contain bob.
        server.area(ImHandler.class).follow(bob, amy);
        // the phone book as the contacts screen matched it: bob uses the app, Carl does not
        List<LocalContact> book = new ArrayList<>();
        // Each entry is account, name, phone and register flag, and the flag string is parsed to
        // an int. Carl has no account and a flag of 0.
        for (String[] c : new String[][]{{TestEnv.inner("bob"), "Bob", "13800000002", "1"}, {null, "Carl", "13900000003", "0"}}) {
            LocalContact contact = new LocalContact();
            contact.account = c[0];
            contact.name = c[1];
            contact.phone = c[2];
            contact.isRegister = Integer.parseInt(c[3]);
            book.add(contact);
        }
        boolean[] saved = {false};
        // saveLocalContacts reports through onResult, and the wait blocks until it reports true.
        DataRepository.getInstance().saveLocalContacts(book, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean ok) {
                saved[0] = ok;
            }
        });
        LoginSteps.waitFor("the phone book saved", () -> saved[0]);

        InvitationFragment screen = LoginSteps.fragment(LoginSteps.start(BaseFragment.getEmptyIntent(
                RuntimeEnvironment.getApplication(), InvitationFragment.class.getName())));
        // Only the contact with isRegister 1 is listed, so one entry.
        LoginSteps.waitFor("the registered contacts", () -> screen.mLocalContacts.size() == 1);
        assertEquals(TestEnv.inner("bob"), screen.mLocalContacts.get(0).account);

        // View type 0 is used for bob's contact row holder.
        InvitationAdapter.ContactViewHolder bobRow = screen.mContactAdapter.createViewHolder(new FrameLayout(screen.getActivity()), 0);
        screen.mContactAdapter.bindViewHolder(bobRow, 0);
        bobRow.mFocus.performClick();
        // A followed contact leaves the list, so the list ends empty.
        LoginSteps.waitFor("bob followed and off the list", () -> screen.mLocalContacts.isEmpty());
        assertTrue(server.area(ImHandler.class).friendsOf(amy).contains(bob));

        // the bar: phone contacts, WeChat, QQ
        CommonBarAdapter.ViewHolder qq = screen.mBarAdapter.createViewHolder(new FrameLayout(screen.getActivity()), 0);
        // The holder is created with view type 0 but bound to bar position 2, the third entry.
        screen.mBarAdapter.bindViewHolder(qq, 2);
        qq.mLContent.performClick();
        ShareDialogFragment[] dialog = new ShareDialogFragment[1];
        // A dialog fragment counts only once its Dialog exists, meaning it is shown.
        LoginSteps.waitFor("the share dialog", () -> {
            for (Fragment f : screen.getChildFragmentManager().getFragments()) {
                if (f instanceof ShareDialogFragment && ((ShareDialogFragment) f).getDialog() != null) {
                    dialog[0] = (ShareDialogFragment) f;
                    return true;
                }
            }
            return false;
        });
        ((AlertDialog) dialog[0].getDialog()).getListView().performItemClick(null, 1, 1);

        // The dialog's list item at position 1 has just been clicked. What it starts is found on
        // the host's started-activity queue.
        Activity host = screen.getActivity();
        Uri[] share = new Uri[1];
        // started activities are queued app-wide (the login started the main screen before)
        LoginSteps.waitFor("the share handed to QQ", () -> {
            // Drains the queue and keeps the first ACTION_VIEW intent, skipping the main screen
            // started by login.
            for (Intent i = shadowOf(host).getNextStartedActivity(); i != null; i = shadowOf(host).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    share[0] = i.getData();
                    return true;
                }
            }
            return false;
        });
        // The target URL must carry the register path with the inviter's name, amy.
        assertTrue(share[0].getQueryParameter("targetUrl").contains("register?intro=amy"));
        // the zone
        assertEquals("1", share[0].getQueryParameter("cflag"));
    }
}
