/*
 * Transfers a group from amy to bob. amy creates the group through DataRepository, bob is added to
 * the IM group's members, and ChangeGroupOwnerFragment is opened with the group id. Picking the
 * only listed member and confirming must close the screen, make bob the owner in getGroupInfo, and
 * relay at least one more IM message whose first new entry carries the new-owner notice.
 */
package com.zd.app.im.ui.fragment.group.changeowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;
import stubserver.Server;

/** The owner hands the group to a member (GDetialFragment's "transfer ownership", with the group id). */
@RunWith(RobolectricTestRunner.class)
public class ChangeGroupOwnerFragmentTest {
    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob"}) {
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
    }

    @Test
    public void jIm37TransferOwnership() {
        LoginSteps.login("amy", "pw-amy");
        Context context = RuntimeEnvironment.getApplication();
        com.zd.app.im.ImSteps.openMain();
        ImGroup[] group = new ImGroup[1];
        DataRepository.getInstance().createGroup("Team", "bob", "2", "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                group[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> group[0] != null);
        // Membership is added on the IM side, so the member list has a row to pick.
        ImClient.getInstance().getGroupManager().addMembers(group[0].groupId, new String[]{TestEnv.inner("bob")});

        Activity host = LoginSteps.start(BaseFragment.getStrIntent(context, group[0].groupId, ChangeGroupOwnerFragment.class.getName()));
        ChangeGroupOwnerFragment screen = LoginSteps.fragment(host);
        // The wait is for exactly one row, and that row is the one tapped.
        LoginSteps.waitFor("the members", () -> screen.mGdetialDelList.getAdapter().getCount() == 1);
        screen.mGdetialDelList.getAdapter().getView(0, null, screen.mGdetialDelList).performClick();
        LoginSteps.waitFor("the confirmation", () -> screen.mGroupOwnerFragment != null && screen.mGroupOwnerFragment.mGroupOwnerDialogOk != null);
        // The relayed count is taken before confirming, so index relayed is the first message the
        // transfer relays.
        int relayed = TestEnv.im.getRelayedMessages().size();
        screen.mGroupOwnerFragment.mGroupOwnerDialogOk.performClick();
        LoginSteps.waitFor("the screen closed", host::isFinishing);

        ImGroup[] after = new ImGroup[1];
        DataRepository.getInstance().getGroupInfo(group[0].groupId, new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                after[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> after[0] != null);
        assertEquals(TestEnv.inner("bob"), after[0].groupOwner);
        // The notice is relayed asynchronously, so the test waits for the count to grow before
        // reading it.
        LoginSteps.waitFor("the group's notice", () -> TestEnv.im.getRelayedMessages().size() > relayed);
        assertTrue(TestEnv.im.getRelayedMessages().get(relayed).toString().contains("成为新的群主"));
    }
}
