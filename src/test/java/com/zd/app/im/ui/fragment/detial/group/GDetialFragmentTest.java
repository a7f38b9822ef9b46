/*
 * Tests the group details screen against the IM server. Helpers create amy's group with bob and
 * cat through the data repository, open the details screen for it, and read the group back, each
 * waiting until a callback fills a one-slot array. The main test walks the owner's settings in
 * order: rename, invite rule, post visibility and mute, a refused block, a nickname, a logo upload
 * and dismissal, each checked against the server's copy. Further tests cover a 43-member group and
 * its full member screen, a member leaving, and inviting a friend.
 */
package com.zd.app.im.ui.fragment.detial.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.detial.group.more.GDetialMoreFragment;
import com.zd.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.xsyimlibray.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import stubserver.ImHandler;

/** A group's details and settings (J-im-35), opened as the group chat's title icon does. */
@RunWith(RobolectricTestRunner.class)
public class GDetialFragmentTest {
    /**
     * Users amy, bob, cat and dan are registered, each with the password "pw-" plus the name.
     */
    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob", "cat", "dan"}) {
            TestEnv.addUser(u, "", "pw-" + u);
        }
    }

    /**
     * Fetches the group and blocks in waitFor until onSuccess stores it. The one-slot array is
     * needed because an anonymous class cannot assign a local variable of the enclosing method.
     */
    static ImGroup info(String groupId) {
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

    /** amy's group "Team" with bob and cat. */
    static String createTeam() {
        // Logging in as amy makes her the owner. Members go in as one comma-separated string of
        // names. The "2" is the invite rule value that lets anyone join in the invitation tests.
        LoginSteps.login("amy", "pw-amy");
        ImGroup[] created = new ImGroup[1];
        DataRepository.getInstance().createGroup("Team", "bob,cat", "2", "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                created[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> created[0] != null);
        return created[0].groupId;
    }

    /**
     * Opens the details screen with the intent the group chat uses. It waits until the group is
     * loaded and all three members, amy, bob and cat, are listed.
     */
    static GDetialFragment open(String groupId) {
        Activity host = LoginSteps.start(GDetialFragment.getIntent(RuntimeEnvironment.getApplication(), new Chat(1, groupId, "Team")));
        GDetialFragment screen = LoginSteps.fragment(host);
        LoginSteps.waitFor("the group's members", () -> screen.mGroup != null && screen.mGroupMembers.size() == 3);
        return screen;
    }

    @Test
    public void jIm35GroupDetailsAndSettings() throws Exception {
        String groupId = createTeam();
        GDetialFragment screen = open(groupId);
        // the owner's grid: three members, "add", "remove"
        assertEquals(5, screen.mGroupPerson.getAdapter().getCount());

        // rename: an empty name is refused, then the new name is saved and shown
        screen.mLlGroupName.performClick();
        // The first OK click leaves the name field empty, which the screen refuses with a toast.
        LoginSteps.waitFor("the name dialog", () -> screen.mDialogFragment != null && screen.mDialogFragment.mDialogEditContent != null);
        screen.mDialogFragment.mDialogEditOk.performClick();
        assertEquals(screen.getString(R.string.group_name_not_empty), ShadowToast.getTextOfLatestToast());
        // The field is still set from the first showing, so the wait also requires isAdded to know
        // that the reopened dialog is attached.
        screen.mLlGroupName.performClick();
        LoginSteps.waitFor("the name dialog", () -> screen.mDialogFragment.mDialogEditContent != null && screen.mDialogFragment.isAdded());
        screen.mDialogFragment.mDialogEditContent.setText("Team Two");
        screen.mDialogFragment.mDialogEditOk.performClick();
        LoginSteps.waitFor("the new name shown", () -> "Team Two".equals(screen.mGdetialNameTips.getText().toString()));
        // The name is checked on the server copy too, not only on the label.
        assertEquals("Team Two", info(groupId).groupName);

        // invite policy: only the owner invites
        screen.mGdetialInvite.performClick();
        // The bottom sheet's top action sets the owner-only rule, and the server's auth goes from
        // the created "2" to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_action_top).performClick();
        LoginSteps.waitFor("the policy shown", () -> screen.getString(R.string.group_invite_only).equals(screen.mGdetialInviteTips.getText().toString()));
        assertEquals(0, info(groupId).auth);

        // visitors no longer see the posts; the owner mutes the group
        assertTrue(screen.mAuthSeeSlide.isOpen());
        // Both switches are clicked before the wait. Each round then re-reads the group twice
        // until the visibility field and the mute field are both 1.
        screen.mAuthSeeSlide.performClick();
        screen.mDetialDisturbingSlide.performClick();
        LoginSteps.waitFor("both saved", () -> info(groupId).getAuth_see() == 1 && info(groupId).isBother == 1);
        assertFalse(screen.mAuthSeeSlide.isOpen());

        // the owner cannot block the own group
        screen.mGdetialShieldSlide.performClick();
        // As the owner, clicking block shows an error toast and the switch stays closed.
        assertEquals(screen.getString(R.string.group_admin_err), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.mGdetialShieldSlide.isOpen());

        // my nickname in the group
        screen.mLlSelfNickname.performClick();
        // The nickname dialog is its own fragment field, separate from the name dialog.
        LoginSteps.waitFor("the nickname dialog", () -> screen.mNickNameDialogFragment != null && screen.mNickNameDialogFragment.mDialogEditContent != null);
        screen.mNickNameDialogFragment.mDialogEditContent.setText("Boss");
        screen.mNickNameDialogFragment.mDialogEditOk.performClick();
        LoginSteps.waitFor("the nickname shown", () -> "Boss".equals(screen.mGdetialSelfnicknameTips.getText().toString()));
        // The first member in the list is amy, the owner, as the next assertion checks before
        // reading the nickname.
        GroupMember me = info(groupId).mUserList.get(0);
        assertEquals(TestEnv.inner("amy"), me.account);
        assertEquals("Boss", me.groupNickName);

        // a new logo: the cropped picture is uploaded and set
        java.io.File crop = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
        // Writes a tiny file at the crop path in the cache dir so the result handler has a picture
        // to upload. onActivityResult then gets the crop request code and RESULT_OK with no data
        // intent.
        java.nio.file.Files.write(crop.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        screen.cropImageUri = android.net.Uri.fromFile(crop);
        screen.onActivityResult(screen.CROP_SMALL_PICTURE, Activity.RESULT_OK, null);
        // The logo counts as saved once the server's groupLogo is no longer empty.
        LoginSteps.waitFor("the logo saved", () -> !info(groupId).groupLogo.isEmpty());

        // dismiss: the group is gone and the screen closes
        screen.mGroupDismiss.performClick();
        // Dismissing finishes the activity. A fetch of the group must then fail. String.valueOf
        // turns a null exception message into "null", so the slot is set and the wait ends either
        // way.
        LoginSteps.waitFor("the screen closed", () -> screen.getActivity().isFinishing());
        String[] error = new String[1];
        DataRepository.getInstance().getGroupInfo(groupId, new ResultCallback<ImGroup>() {
            @Override
            public void onFailure(Throwable e) {
                error[0] = String.valueOf(e.getMessage());
            }
        });
        LoginSteps.waitFor("the group gone", () -> error[0] != null);
    }

    @Test
    public void aLargeGroupShowsAllMembersOnTheirOwnScreen() {
        // Forty extra users, m0 to m39, plus bob and cat give 42 invitees, so the group has 43
        // members with amy.
        StringBuilder others = new StringBuilder("bob,cat");
        for (int i = 0; i < 40; i++) {
            TestEnv.addUser("m" + i, "", "pw");
            others.append(",m").append(i);
        }
        LoginSteps.login("amy", "pw-amy");
        ImGroup[] created = new ImGroup[1];
        DataRepository.getInstance().createGroup("Big", others.toString(), "2", "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                created[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> created[0] != null);
        Activity host = LoginSteps.start(GDetialFragment.getIntent(RuntimeEnvironment.getApplication(), new Chat(1, created[0].groupId, "Big")));
        GDetialFragment detail = LoginSteps.fragment(host);
        LoginSteps.waitFor("the members", () -> detail.mGroupMembers.size() == 43);
        // With this many members the details screen shows the mGroupInfo row, which leads to the
        // full member screen.
        assertEquals(android.view.View.VISIBLE, detail.mGroupInfo.getVisibility());

        detail.mGroupInfo.performClick();
        GDetialMoreFragment more = LoginSteps.fragment(LoginSteps.next(host));
        LoginSteps.waitFor("all members", () -> more.mGroupMembers.size() == 43);
        // Filtering by "m3" matches m3 and m30 to m39, eleven members. The grid has 13 entries,
        // two more than the matches, just as the owner's details grid adds two cells to its
        // members.
        more.mGdetialSearch.setText("m3");
        // m3 and m30..m39
        assertEquals(11, more.mGroupMembers.size());
        assertEquals(13, more.mGdetialMoreX.getAdapter().getCount());
        // Clearing the search brings back all 43 members.
        more.mGdetialSearch.setText("");
        LoginSteps.waitFor("all members again", () -> more.mGroupMembers.size() == 43);
    }

    @Test
    public void aMemberLeaves() {
        // The group is created as amy, then bob logs in and opens it as a plain member.
        String groupId = createTeam();
        LoginSteps.login("bob", "pw-bob");
        GDetialFragment screen = open(groupId);
        // a member's grid: three members, "add"
        assertEquals(4, screen.mGroupPerson.getAdapter().getCount());
        // For a member, the dismiss button reads "leave" instead.
        assertEquals(screen.getString(R.string.group_leave), screen.mGroupDismiss.getText().toString());

        screen.mGroupDismiss.performClick();
        LoginSteps.waitFor("the screen closed", () -> screen.getActivity().isFinishing());
        ImGroup group = info(groupId);
        // After bob leaves, two members remain and none of them has bob's account.
        assertEquals(2, group.mMemberCount);
        assertFalse(group.mUserList.stream().anyMatch(m -> TestEnv.inner("bob").equals(m.account)));
    }

    @Test
    public void jIm34InviteMembers() {
        String groupId = createTeam();
        // dan is amy's friend and not in the group
        ImHandler friends = TestEnv.server().area(ImHandler.class);
        friends.follow(TestEnv.server().state.findUser("amy"), TestEnv.server().state.findUser("dan"));
        friends.follow(TestEnv.server().state.findUser("dan"), TestEnv.server().state.findUser("amy"));
        GDetialFragment detail = open(groupId);

        // The owner's grid is members, then add, then remove, so the add cell is at the count
        // minus 2: 5 - 2 = 3.
        int add = detail.mGroupPerson.getAdapter().getCount() - 2;
        detail.mGroupPerson.performItemClick(null, add, add);
        Activity host = LoginSteps.next(detail.getActivity());
        CreateGroupFragment screen = LoginSteps.fragment(host);
        LoginSteps.waitFor("amy's friends", () -> !screen.mFriends.isEmpty());
        // nobody picked: only a tip
        screen.mRecyclerViewIcoCount.performClick();
        // With nobody picked, the count button only shows a tip toast.
        assertEquals(screen.getString(R.string.create_group_tips), ShadowToast.getTextOfLatestToast());

        // Dan's index in the friends list is found by comparing accounts.
        int dan = -1;
        for (int i = 0; i < screen.mFriends.size(); i++) {
            if (TestEnv.inner("dan").equals(screen.mFriends.get(i).account)) dan = i;
        }
        // The RecyclerView is measured and laid out at 1080 by 1920 so that it binds view holders.
        // Before layout, findViewHolderForAdapterPosition finds none.
        screen.mRecyclerView.measure(1080, 1920);
        screen.mRecyclerView.layout(0, 0, 1080, 1920);
        screen.mRecyclerView.findViewHolderForAdapterPosition(dan).itemView.findViewById(R.id.create_group_parent).performClick();
        assertEquals(1, screen.mFriendsSelected.size());
        // With one friend picked, the count button sends the invitation, finishes the picker and
        // starts the group chat screen.
        screen.mRecyclerViewIcoCount.performClick();
        LoginSteps.waitFor("the invitation sent", host::isFinishing);
        assertEquals(ConversionFragment.class.getName(), shadowOf(host).getNextStartedActivity().getStringExtra(ContentActivity.CLASS));
        ImGroup group = info(groupId);
        // The group grows from three members to four.
        assertEquals(4, group.mMemberCount);
        assertTrue(group.mUserList.stream().anyMatch(m -> TestEnv.inner("dan").equals(m.account)));
    }
}
