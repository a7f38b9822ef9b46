/*
 * Tests the screen where a group owner picks members to remove. Amy creates a group with bob and
 * cat, the screen is started with the group id as its string argument, and its list holds everyone
 * except the owner. One test filters, ticks and removes a member, then reads the group back from
 * the server. The other checks that a reused row view shows the tick of the member it is bound to.
 */
package com.zd.app.im.ui.fragment.detial.group.del;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.xsyimlibray.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.util.crypto.PasswordEncoder;
import stubserver.Server;

/** The owner removes members of a group (GDetialFragment's "-", with the group id). */
@RunWith(RobolectricTestRunner.class)
public class DelMemberFragmentTest {
    @Before
    public void setUp() throws Exception {
        // Users are added straight into the server state with the encoded password, so logging in
        // with "pw-" plus the name matches.
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob", "cat"}) {
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
    }

    /**
     * Fetches the group and waits until onSuccess fills the one-slot array the anonymous callback
     * writes to.
     */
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

    /**
     * Logs in as amy, creates "Team" with bob and cat, and returns the whole created group once
     * the callback has stored it.
     */
    private static ImGroup createTeam() {
        LoginSteps.login("amy", "pw-amy");
        ImGroup[] created = new ImGroup[1];
        DataRepository.getInstance().createGroup("Team", "bob,cat", "2", "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                created[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> created[0] != null);
        return created[0];
    }

    @Test
    public void jIm36RemoveMembers() {
        ImGroup[] created = {createTeam()};

        Activity host = LoginSteps.start(BaseFragment.getStrIntent(RuntimeEnvironment.getApplication(), created[0].groupId, DelMemberFragment.class.getName()));
        DelMemberFragment screen = LoginSteps.fragment(host);
        // Three members minus the owner leaves two rows.
        LoginSteps.waitFor("the members but the owner", () -> screen.mGdetialDelList.getAdapter().getCount() == 2);

        // "ca" matches only cat, so one row remains. Clicking that row ticks it, and the remove
        // button's label ends with the count in brackets, "(1)".
        screen.mGdetialDelSearch.setText("ca");
        assertEquals(1, screen.mGdetialDelList.getAdapter().getCount());
        screen.mGdetialDelList.getAdapter().getView(0, null, screen.mGdetialDelList).performClick();
        assertEquals(1, screen.mDelList.size());
        assertTrue(screen.mDelTv.getText().toString().endsWith("(1)"));

        // Removing finishes the screen with RESULT_OK. The group then has two members, with bob at
        // index 1 after amy.
        screen.mDelTv.performClick();
        LoginSteps.waitFor("the screen closed", host::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        ImGroup group = info(created[0].groupId);
        assertEquals(2, group.mMemberCount);
        assertEquals(TestEnv.inner("bob"), group.mUserList.get(1).account);
    }

    @Test
    public void jIm36RecycledRowShowsItsOwnMembersTick() {
        Activity host = LoginSteps.start(BaseFragment.getStrIntent(RuntimeEnvironment.getApplication(), createTeam().groupId, DelMemberFragment.class.getName()));
        DelMemberFragment screen = LoginSteps.fragment(host);
        LoginSteps.waitFor("the members but the owner", () -> screen.mGdetialDelList.getAdapter().getCount() == 2);
        // One row view is created for position 0 and ticked. It is then passed back as convertView
        // for position 1 and again for position 0. Its checkbox must show unticked for position 1
        // and ticked again for position 0.
        View row = screen.mGdetialDelList.getAdapter().getView(0, null, screen.mGdetialDelList);
        row.performClick();
        // the row is scrolled out and reused for the unticked member, then for the ticked one again
        CheckBox check = screen.mGdetialDelList.getAdapter().getView(1, row, screen.mGdetialDelList).findViewById(R.id.del_member_check);
        assertFalse(check.isChecked());
        screen.mGdetialDelList.getAdapter().getView(0, row, screen.mGdetialDelList);
        assertTrue(check.isChecked());
    }
}
