/*
 * Drives the group screens through their presenters, using small view classes that only record
 * what the presenter shows them. The tests wait on those recorded fields with LoginSteps.waitFor.
 * logIn switches the current user and opens the IM main screen, and create makes a group through
 * DataRepository and waits for its callback. The tests switch users between steps because joining,
 * approving and listing all depend on who is logged in.
 */
package app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupArticleBean;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.group.info.GroupInfoPresenter;
import app.group.info.GroupInfoPresenterImpl;
import app.group.info.GroupInfoView;
import app.group.member.GroupMemberPresenter;
import app.group.member.GroupMemberPresenterImpl;
import app.group.member.GroupMemberView;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.ui.contact.imgroup.ImGroupPagePresenter;
import app.ui.contact.imgroup.ImGroupPresenter;
import app.ui.contact.imgroup.ImGroupSearchPresenter;
import app.ui.contact.imgroup.ImGroupView;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;
import stubserver.Server;

/** Chat groups through their presenters: browse and join, invite members, the group lists. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob", "cat"}) {
            // Users get no phone, and their password is "pw-" plus the name, so logIn can rebuild
            // it from the name alone.
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
    }

    private void logIn(String user) {
        LoginSteps.login(user, "pw-" + user);
        Context context = RuntimeEnvironment.getApplication();
        // Every switch of user also opens the IM main screen, before any group call is made.
        com.zd.app.im.ImSteps.openMain();
    }

    private static ImGroup create(String name, String accounts, String auth) {
        // A one-element array lets the anonymous callback hand back its result, since a captured
        // local must be effectively final.
        ImGroup[] group = new ImGroup[1];
        // accounts lists members to add at creation, empty for none; auth "2" groups are joined at
        // once and "1" groups need the owner's approval, as the join test shows.
        DataRepository.getInstance().createGroup(name, accounts, auth, "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                group[0] = data;
            }
        });
        // Blocks until the callback fires, so create returns the group with the id the server gave
        // it.
        LoginSteps.waitFor("the new group", () -> group[0] != null);
        return group[0];
    }

    /**
     * A real Activity built by Robolectric backs getActivity; group, owner and joined record what
     * showImGroup, showGroupOwner and joinSuccess received.
     */
    static class InfoScreen implements GroupInfoView {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImGroup group, joined;
        Friends owner;

        @Override public void showImGroup(ImGroup data) { group = data; }
        @Override public void showGroupOwner(Friends friends) { owner = friends; }
        @Override public void showArticles(List<GroupArticleBean> datas, int type) { }
        @Override public Activity getActivity() { return activity; }
        @Override public void joinSuccess(ImGroup data) { joined = data; }
        @Override public void setPresenter(GroupInfoPresenter presenter) { }
        @Override public void showMsg(String msg) { }
        @Override public void showMsg(int msgRes) { }
    }

    @Test
    public void jIm39BrowseAndJoinGroup() {
        logIn("amy");
        ImGroup open = create("Hikers", "", "2");
        ImGroup closed = create("Secret club", "", "1");

        logIn("bob");
        InfoScreen screen = new InfoScreen();
        GroupInfoPresenterImpl presenter = new GroupInfoPresenterImpl(screen);
        presenter.queryGroupInfo(open.groupId);
        LoginSteps.waitFor("the group", () -> screen.group != null);
        assertEquals("Hikers", screen.group.groupName);
        // mInGroup is 0 because bob is not a member yet.
        assertEquals(0, screen.group.mInGroup);
        presenter.queryGroupOwner(screen.group.groupOwner);
        LoginSteps.waitFor("the owner", () -> screen.owner != null);
        assertEquals(TestEnv.inner("amy"), screen.owner.account);

        // Joining an auth 2 group takes effect at once: bob is in and the count is 2, amy and bob.
        presenter.joinGroup(open.groupId, screen.group.auth);
        LoginSteps.waitFor("joined", () -> screen.joined != null);
        assertEquals(2, screen.joined.auth);
        assertEquals(1, screen.joined.mInGroup);
        assertEquals(2, screen.joined.mMemberCount);

        // a group whose owner approves: only a request until amy accepts it
        screen.joined = null;
        // joined was cleared beforehand so this wait sees the new reply; for auth 1 the reply is a
        // pending request, with mInGroup still 0.
        presenter.joinGroup(closed.groupId, 1);
        LoginSteps.waitFor("the request", () -> screen.joined != null);
        assertEquals(1, screen.joined.auth);
        assertEquals(0, screen.joined.mInGroup);
        // The request's mInviteId is the handle the owner approves.
        String inviteId = screen.joined.mInviteId;
        logIn("amy");
        ImGroup[] audited = new ImGroup[1];
        // Only amy, the owner, can approve, hence the switch back; passing 1 approves, after which
        // the group counts 2 members.
        DataRepository.getInstance().auditInvitate(inviteId, 1, new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                audited[0] = data;
            }
        });
        LoginSteps.waitFor("the approval", () -> audited[0] != null);
        assertEquals(2, audited[0].mMemberCount);
    }

    /**
     * Records the group passed to toGroupCon and the account list passed to showInvite.
     */
    static class MemberScreen implements GroupMemberView {
        ImGroup toChat;
        List<String> invited;

        @Override public void resetStatus() { }
        @Override public void showData() { }
        @Override public void showInvite(List<String> datas) { invited = datas; }
        @Override public void showSearchData() { }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void toGroupCon(ImGroup data) { toChat = data; }
        @Override public void toGroupNameFragment(String ids) { }
        @Override public void setPresenter(GroupMemberPresenter presenter) { }
        @Override public void showMsg(String msg) { }
        @Override public void showMsg(int msgRes) { }
    }

    @Test
    public void jIm34InviteMembers() {
        logIn("amy");
        ImGroup group = create("Team", "", "2");
        MemberScreen screen = new MemberScreen();
        GroupMemberPresenterImpl presenter = new GroupMemberPresenterImpl(screen, new ArrayList<>(), new ArrayList<>());
        Friends bob = new Friends();
        bob.account = TestEnv.inner("bob");
        Friends cat = new Friends();
        cat.account = TestEnv.inner("cat");
        // Adds bob and cat to amy's group; the presenter then opens the chat through toGroupCon,
        // and the count of 3 includes amy.
        presenter.createGroupWithMembers(group.groupId, Arrays.asList(bob, cat), 1);
        LoginSteps.waitFor("the group chat", () -> screen.toChat != null);
        assertEquals(3, screen.toChat.mMemberCount);
        // A second check on the IM side: its member list for the room must also reach three.
        LoginSteps.waitFor("the chat room members", () -> TestEnv.im.getGroupMembers(group.groupId).size() == 3);

        // queryInviteList reports accounts already in the group, those not to invite again, so all
        // three must be in it.
        presenter.queryInviteList(group.groupId);
        LoginSteps.waitFor("the members not to invite", () -> screen.invited != null);
        assertTrue(screen.invited.containsAll(Arrays.asList(TestEnv.inner("amy"), TestEnv.inner("bob"), TestEnv.inner("cat"))));
    }

    /**
     * Counts showData calls; any call means the presenter has filled the list it was given.
     */
    static class GroupListScreen implements ImGroupView {
        int shown;

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void showData() { shown++; }
        @Override public void setPresenter(ImGroupPresenter presenter) { }
        @Override public void showMsg(String msg) { }
        @Override public void showMsg(int msgRes) { }
    }

    @Test
    public void jIm41GroupLists() {
        logIn("amy");
        // Amy creates one group; bob creates "Bob's" with amy as a member, and "Others" without
        // her.
        create("Amy's own", "", "2");
        logIn("bob");
        ImGroup bobs = create("Bob's", "amy", "2");
        create("Others", "", "2");

        logIn("amy");
        List<ImGroup> created = new ArrayList<>();
        GroupListScreen screen = new GroupListScreen();
        // Filter "1" lists the groups the user created, so amy sees only her own.
        new ImGroupSearchPresenter(screen, created, "1").getData();
        LoginSteps.waitFor("the groups amy created", () -> screen.shown > 0);
        assertEquals(1, created.size());
        assertEquals("Amy's own", created.get(0).groupName);

        List<ImGroup> joined = new ArrayList<>();
        GroupListScreen joinedScreen = new GroupListScreen();
        // Filter "2" lists the groups joined, so amy sees bob's group, which she was added to.
        new ImGroupSearchPresenter(joinedScreen, joined, "2").getData();
        LoginSteps.waitFor("the groups amy joined", () -> joinedScreen.shown > 0);
        assertEquals(1, joined.size());
        assertEquals(bobs.groupId, joined.get(0).groupId);

        List<ImGroup> all = new ArrayList<>();
        GroupListScreen allScreen = new GroupListScreen();
        // ImGroupPagePresenter lists all three groups, including "Others", which amy is not in.
        new ImGroupPagePresenter(allScreen, all).getData();
        LoginSteps.waitFor("all groups", () -> allScreen.shown > 0);
        assertEquals(3, all.size());
    }
}
