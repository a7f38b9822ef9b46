/*
 * Opens the invitation screen for amy and checks that each entry row is laid out with a bounded
 * height. It checks the mNewInvitationQq entry's children and the mIcWechatTv label. Clicking
 * mNewInvitationQq must show a ShareDialogFragment with two choices. Picking the first must start
 * an ACTION_VIEW intent with an mqqapi URI carrying amy's invitation link, summary and the friend
 * flag.
 */
package com.zd.app.im.ui.fragment.contact.item.new_invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.ui.dialog.share.ShareDialogFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inviting friends: the QQ button asks friend or zone, then hands the user's invitation link to QQ. */
@RunWith(RobolectricTestRunner.class)
public class NewInvitationFragmentTest {
    @Before
    public void setUp() throws Exception {
        // The server handle is not kept; this test reads only intents and views.
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000001", "pw-amy");
    }

    /**
     * Polls the host's child fragments and returns only a ShareDialogFragment whose dialog exists,
     * so the caller gets a shown dialog rather than one still being attached.
     */
    private static ShareDialogFragment shareDialog(Fragment host) {
        ShareDialogFragment[] dialog = new ShareDialogFragment[1];
        LoginSteps.waitFor("the share dialog", () -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof ShareDialogFragment && ((ShareDialogFragment) f).getDialog() != null) {
                    dialog[0] = (ShareDialogFragment) f;
                    return true;
                }
            }
            return false;
        });
        return dialog[0];
    }

    @Test
    public void jIm28InviteViaQq() {
        LoginSteps.login("amy", "pw-amy");
        NewInvitationFragment screen = LoginSteps.fragment(LoginSteps.start(BaseFragment.getStrIntent(
                RuntimeEnvironment.getApplication(), "PARAM_SEARCH_CONTACT", NewInvitationFragment.class.getName())));
        // the QR, scan, contacts, QQ and WeChat entries are laid out as rows, QQ and WeChat with icon and words
        for (View entry : new View[]{screen.mNewInvitationQr, screen.mNewInvitationScan, screen.mNewInvitationContatc,
                screen.mNewInvitationQq, screen.mNewInvitationWechat}) {
            // Every entry must have a positive height below 200 pixels: laid out as a row, not
            // collapsed and not stretched.
            assertTrue(entry.getHeight() > 0 && entry.getHeight() < 200);
        }
        // Two children: the entry's icon and its words.
        assertEquals(2, ((ViewGroup) screen.mNewInvitationQq).getChildCount());
        assertEquals("邀请微信好友", screen.mIcWechatTv.getText().toString());
        screen.mNewInvitationQq.performClick();
        AlertDialog choice = (AlertDialog) shareDialog(screen).getDialog();
        // The dialog's list offers exactly two choices. Item 0 is the friend choice whose text is
        // asserted next.
        assertEquals(2, choice.getListView().getAdapter().getCount());
        assertEquals("分享给QQ好友", choice.getListView().getAdapter().getItem(0));
        // Selects position 0 with no view and id 0, the same as tapping the first choice.
        choice.getListView().performItemClick(null, 0, 0);

        Activity host = screen.getActivity();
        Intent[] qq = new Intent[1];
        // started activities are queued app-wide (the login started the main screen before)
        LoginSteps.waitFor("the share handed to QQ", () -> {
            // Skips every queued intent that is not ACTION_VIEW; the first ACTION_VIEW is the
            // share.
            for (Intent i = shadowOf(host).getNextStartedActivity(); i != null; i = shadowOf(host).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    qq[0] = i;
                    return true;
                }
            }
            return false;
        });
        Uri share = qq[0].getData();
        assertEquals("mqqapi", share.getScheme());
        // targetUrl holds the registration link with amy as introducer, and summary is built from
        // amy's name.
        assertTrue(share.getQueryParameter("targetUrl").contains("register?intro=amy"));
        assertEquals("amy邀请您加入", share.getQueryParameter("summary"));
        // a friend, not the zone
        assertEquals("2", share.getQueryParameter("cflag"));
    }
}
