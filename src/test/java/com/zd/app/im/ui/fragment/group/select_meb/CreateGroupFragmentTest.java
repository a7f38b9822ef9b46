/*
 * Robolectric test of creating a group from chosen friends. setUp gives amy two mutual friends
 * (bob and cat) and one user who is not a friend (dan). The test picks cat through the search list
 * and bob through the A–Z list. It moves on to GroupNameFragment with the chosen ids and submits a
 * name that the server rejects. It then submits a valid name and checks the new group both in the
 * repository and in the chat server's member list.
 */
package com.zd.app.im.ui.fragment.group.select_meb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.group.GroupNameFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.xsyimlibray.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;
import stubserver.ImHandler;
import stubserver.Server;
import stubserver.State;

/** A group made from chosen friends (AddGroupFragment / MyContactFragment: CreateGroupFragment GROUP_CREATE). */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupFragmentTest {

    /**
     * Each of bob and cat follows amy and is followed by her, which makes them mutual friends. Dan
     * is added to the server with no follows.
     */
    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        State.User amy = server.state.addUser("amy", "", PasswordEncoder.encode("pw-amy"));
        ImHandler friends = server.area(ImHandler.class);
        for (String name : new String[]{"bob", "cat", "dan"}) {
            State.User other = server.state.addUser(name, "", PasswordEncoder.encode("pw-" + name));
            // Dan is left out of the follows, so the friend list can show that non-friends are
            // filtered.
            if (!name.equals("dan")) {
                friends.follow(amy, other);
                friends.follow(other, amy);
            }
        }
    }

    /**
     * Results are wrapped in an outer list because an empty group list is a valid answer. Adding
     * the list even when empty tells "answered with nothing" apart from "not answered yet".
     */
    private static List<ImGroup> myGroups() {
        List<List<ImGroup>> found = new ArrayList<>();
        DataRepository.getInstance().getMyImGroups(new ResultCallback<List<ImGroup>>() {
            @Override
            public void onSuccess(List<ImGroup> data) {
                found.add(data);
            }
        });
        LoginSteps.waitFor("the user's groups", () -> !found.isEmpty());
        return found.get(0);
    }

    /** Taps a friend's row of the A-Z list. */
    private static void tap(CreateGroupFragment screen, String account) {
        // Rows are created and bound by hand through the adapter instead of being read from the
        // laid-out RecyclerView. This way the friend's row can be clicked even if it is not on
        // screen.
        RecyclerView list = screen.mRecyclerView;
        for (int i = 0; i < screen.mFriends.size(); i++) {
            Friends f = screen.mFriends.get(i);
            // Friends are matched on the account form that TestEnv.inner gives for the test name.
            // That is the same form the assertions below compare against.
            if (TestEnv.inner(account).equals(f.account)) {
                RecyclerView.ViewHolder row = screen.mGroupAdapter.createViewHolder(list, screen.mGroupAdapter.getItemViewType(i));
                screen.mGroupAdapter.bindViewHolder(row, i);
                row.itemView.findViewById(R.id.create_group_parent).performClick();
                return;
            }
        }
        // Fails loudly when the account is not in the friend list, instead of letting the test go
        // on with nothing chosen.
        throw new AssertionError("no row for " + account);
    }

    @Test
    public void jIm33CreateGroupFromSelectedFriends() {
        LoginSteps.login("amy", "pw-amy");
        Application app = RuntimeEnvironment.getApplication();
        // Opens the main screen first, so the create screen is started on top of a logged-in app.
        com.zd.app.im.ImSteps.openMain();
        Activity host = LoginSteps.start(BaseFragment.getParIntent(app,
                new CreateGroupFragment.GroupType(CreateGroupFragment.GROUP_CREATE, ""), CreateGroupFragment.class.getName()));
        CreateGroupFragment screen = LoginSteps.fragment(host);
        // the friends only, not dan who is no friend
        LoginSteps.waitFor("the friends", () -> screen.mFriends.size() == 2);

        // nobody chosen yet: a tip, no next step
        screen.mRecyclerViewIcoCount.performClick();
        assertEquals(app.getString(R.string.create_group_tips), ShadowToast.getTextOfLatestToast());

        // search: a friend found is chosen from the results
        screen.mCreateGroupSearch.requestFocus();
        // Focusing the search field brings up the search panel.
        assertEquals(View.VISIBLE, screen.mCreateGroupSearchParent.getVisibility());
        // "ca" matches only cat among the friends, so the adapter settles at one result.
        screen.mCreateGroupSearch.setText("ca");
        LoginSteps.waitFor("the friend found", () -> screen.mSearch4GroupAdapter.getCount() == 1);
        View found = screen.mSearch4GroupAdapter.getView(0, null, screen.mCreateGroupSearchList);
        screen.mCreateGroupSearchList.performItemClick(found, 0, 0);
        assertEquals(TestEnv.inner("cat"), screen.mFriendsSelected.get(0).account);
        assertTrue(screen.mCreateGroupSearchOk.getText().toString().contains("1"));
        // the results emptied under the list: it lays out again without complaint
        screen.mCreateGroupSearchList.requestLayout();
        // Runs the pending layout pass on the main looper, so a crash caused by the emptied
        // adapter would surface here.
        shadowOf(Looper.getMainLooper()).idle();

        // Bob is chosen from the A–Z list, adding a second selection after cat.
        tap(screen, "bob");
        assertEquals(2, screen.mFriendsSelected.size());
        assertTrue(screen.mRecyclerViewIcoCount.getText().toString().contains("2"));
        screen.mRecyclerViewIcoCount.performClick();

        Activity naming = LoginSteps.next(host);
        GroupNameFragment name = LoginSteps.fragment(naming);
        assertEquals(GroupNameFragment.class.getName(), naming.getIntent().getStringExtra(ContentActivity.CLASS));
        // memberIds joins the chosen accounts with commas in the order they were picked: cat
        // first, then bob.
        assertEquals(TestEnv.inner("cat") + "," + TestEnv.inner("bob"), name.memberIds);

        // a name too short: the server refuses, the screen stays
        name.mGroupNameEdName.setText(" T ");
        name.mGroupNameBtCreate.performClick();
        LoginSteps.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("2-32"));
        assertTrue(myGroups().isEmpty());

        name.mGroupNameEdName.setText("Trip");
        name.mGroupNameBtCreate.performClick();
        LoginSteps.waitFor("the chat of the new group", naming::isFinishing);
        List<ImGroup> groups = myGroups();
        assertEquals(1, groups.size());
        ImGroup made = groups.get(0);
        assertEquals("Trip", made.groupName);
        assertEquals(TestEnv.inner("amy"), made.groupOwner);
        // Three members: amy as owner plus cat and bob.
        assertEquals(3, made.mMemberCount);
        // the chat room has the same members
        LoginSteps.waitFor("the chat room's members", () -> TestEnv.im.getGroupMembers(made.groupId).size() == 3);
        assertTrue(TestEnv.im.getGroupMembers(made.groupId).contains(TestEnv.inner("cat")));
        Intent chat = shadowOf(naming).getNextStartedActivity();
        assertEquals(ConversionFragment.class.getName(), chat.getStringExtra(ContentActivity.CLASS));
    }
}
