/*
 * Checks joining a group by scanning its code. Amy creates a group with bob under a given invite
 * rule. Cat then logs in, the scan handler receives the group's link, and the invitation screen
 * opens showing the name and member count. Pressing join closes that screen and starts either the
 * group chat, when the rule lets anyone join, or the invalid-invitation screen, when only the
 * owner invites.
 */
package com.zd.app.im.ui.fragment.detial.group.invitate_confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import qrcode.QrCodeHandler;

/** Joining a group by its invitation code (J-im-40): the scanned code opens the invitation. */
@RunWith(RobolectricTestRunner.class)
public class InvitateConfirmFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob", "cat"}) {
            TestEnv.addUser(u, "", "pw-" + u);
        }
    }

    /** amy's group with bob, joined by rule auth (0 only the owner invites, 2 free). */
    private static ImGroup group(String auth) {
        LoginSteps.login("amy", "pw-amy");
        ImGroup[] created = new ImGroup[1];
        DataRepository.getInstance().createGroup("Team", "bob", auth, "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                created[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> created[0] != null);
        return created[0];
    }

    /** cat scans the group's code and presses "join"; answers the screen the join opened. */
    private static Intent scanAndJoin(ImGroup group) {
        LoginSteps.login("cat", "pw-cat");
        // A bare activity receives the scan. getNextStartedActivity removes one queued entry per
        // call, so the empty loop drains the queue and the next started activity is the
        // invitation.
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        while (shadowOf(scanner).getNextStartedActivity() != null) {
            // the screens the logins opened
        }
        // The scanned text is the handler's scheme, "://group/" and the group id, the same link
        // the group QR test decodes from the code bitmap.
        QrCodeHandler.getInstance(scanner).handleScanResult(QrCodeHandler.SCHEME + "://group/" + group.groupId);
        // peek leaves the entry in place for LoginSteps.next to take.
        LoginSteps.waitFor("the invitation", () -> shadowOf(scanner).peekNextStartedActivity() != null);
        Activity host = LoginSteps.next(scanner);
        InvitateConfirmFragment screen = LoginSteps.fragment(host);
        assertEquals("Team", screen.mGroupInvitateConfirmName.getText().toString());
        // The count is "2", for amy and bob, because cat has not joined yet.
        assertEquals("2", screen.mGroupInvitateConfirmMemberCount.getText().toString());
        screen.mGroupInvitateConfirmJoin.performClick();
        LoginSteps.waitFor("the screen closed", host::isFinishing);
        // Returns the activity the join started, so each test can check which fragment it hosts.
        return shadowOf(host).getNextStartedActivity();
    }

    private static ImGroup info(String groupId) {
        ImGroup[] group = new ImGroup[1];
        DataRepository.getInstance().getGroupInfo(groupId, new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                group[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> group[0] != null);
        return group[0];
    }

    @Test
    public void jIm40JoinByInvitation() {
        ImGroup group = group("2");
        Intent chat = scanAndJoin(group);
        assertEquals(ConversionFragment.class.getName(), chat.getStringExtra(ContentActivity.CLASS));
        ImGroup joined = info(group.groupId);
        // After cat joins, the group has three members and mInGroup reads 1 for her.
        assertEquals(3, joined.mMemberCount);
        assertEquals(1, joined.mInGroup);
    }

    @Test
    public void aGroupOnlyItsOwnerInvitesToRefusesTheJoin() {
        ImGroup group = group("0");
        Intent invalid = scanAndJoin(group);
        assertEquals(InvitateInvalidFragment.class.getName(), invalid.getStringExtra(ContentActivity.CLASS));
        // Under rule "0" cat is not added, and mInGroup stays 0.
        assertTrue(info(group.groupId).mInGroup == 0);
    }
}
