/*
 * Drives the three contact-list presenters against the stub server: friend requests, mutual
 * friends and one-way follows. Setup registers three users straight into the server state. Each
 * test logs in as different users in turn to build relations with follow, then logs in as the user
 * under test. The test then builds a presenter over a stub screen and the lists it fills, calls
 * getData and waits for the lists to fill. ListScreen counts showData calls, so a test can wait
 * for a load that leaves a list empty.
 */
package app.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zd.app.im.model.entity.AddNewFriends;
import com.zd.app.im.model.entity.Friends;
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
import app.ui.contact.focus.FocusListPresenter;
import app.ui.contact.focus.FocusPresenter;
import app.ui.contact.focus.FocusView;
import app.ui.contact.friends.FriendsListPresenter;
import app.ui.contact.friends.FriendsPresenter;
import app.ui.contact.friends.FriendsView;
import app.ui.contact.newfriends.NewFriendsListPresenter;
import app.ui.contact.newfriends.NewFriendsPresenter;
import app.ui.contact.newfriends.NewFriendsView;
import app.util.crypto.PasswordEncoder;
import stubserver.Server;

/** The contact lists' presenters over the backend's friend relations: requests, friends A-Z, following. */
@RunWith(RobolectricTestRunner.class)
public class ContactListsTest {
    /**
     * Stub server returned by TestEnv.setUp, used to add users directly to its state.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob", "Zed"}) {
            // Each user gets an empty mobile and the encoded password "pw-" plus the name, which
            // is the password the tests log in with, e.g. "pw-amy".
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
    }

    /**
     * Makes the logged-in user follow account. addFriend answers asynchronously, so onSuccess sets
     * the flag and waitFor polls it, and the next step sees the relation already stored.
     */
    private static void follow(String account) {
        boolean[] done = {false};
        DataRepository.getInstance().addFriend(account, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                done[0] = true;
            }
        });
        LoginSteps.waitFor("the follow", () -> done[0]);
    }

    /**
     * Shared stub for the three view types; shown counts showData calls, so a test can tell that a
     * load finished even when its list stays empty.
     */
    abstract static class ListScreen {
        int shown;

        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public void showData() { shown++; }
        public void showMsg(String msg) { }
        public void showMsg(int msgRes) { }
    }

    /**
     * Each screen only adds the setPresenter overload for its own view type and does not keep the
     * presenter.
     */
    static class FriendsScreen extends ListScreen implements FriendsView {
        @Override public void setPresenter(FriendsPresenter presenter) { }
    }

    static class FocusScreen extends ListScreen implements FocusView {
        @Override public void setPresenter(FocusPresenter presenter) { }
    }

    static class NewFriendsScreen extends ListScreen implements NewFriendsView {
        @Override public void setPresenter(NewFriendsPresenter presenter) { }
    }

    @Test
    public void jIm23FriendsListWithRequests() {
        LoginSteps.login("amy", "pw-amy");
        // amy following bob is what produces the pending request on bob's side below.
        follow("bob");

        LoginSteps.login("bob", "pw-bob");
        List<Friends> friends = new ArrayList<>();
        List<AddNewFriends> requests = new ArrayList<>();
        NewFriendsScreen screen = new NewFriendsScreen();
        // This presenter fills both lists passed in: accepted friends and pending requests.
        NewFriendsListPresenter presenter = new NewFriendsListPresenter(screen, friends, requests);
        presenter.getData();
        LoginSteps.waitFor("the request", () -> requests.size() == 1);
        // The request's account is compared in the form TestEnv.inner gives for amy.
        assertEquals(TestEnv.inner("amy"), requests.get(0).account);
        assertTrue(friends.isEmpty());

        // The empty callback ignores the result; the polling loop below waits for the effect
        // instead.
        DataRepository.getInstance().acceptFriend(requests.get(0).account, new ResultCallback<>());
        // Each poll reloads the lists. After the first showData, shown stays above zero, so the
        // inner wait only holds up the first round.
        LoginSteps.waitFor("the accepted request", () -> {
            presenter.getData();
            LoginSteps.waitFor("the lists", () -> screen.shown > 0);
            return friends.size() == 1 && requests.isEmpty();
        });
        assertEquals(TestEnv.inner("amy"), friends.get(0).account);
        // relation is 1 once the request is accepted, against 0 for the one-way follow in
        // jIm25FollowingList.
        assertEquals(1, friends.get(0).relation);
    }

    @Test
    public void jIm26FriendsSortedAToZ() {
        LoginSteps.login("amy", "pw-amy");
        follow("bob");
        follow("Zed");
        // bob and Zed both follow back, so amy ends up with two mutual friends.
        for (String u : new String[]{"bob", "Zed"}) {
            LoginSteps.login(u, "pw-" + u);
            follow("amy");
        }
        LoginSteps.login("amy", "pw-amy");
        List<Friends> friends = new ArrayList<>();
        FriendsScreen screen = new FriendsScreen();
        new FriendsListPresenter(screen, friends).getData();
        LoginSteps.waitFor("the friends", () -> friends.size() == 2);
        // The list is ordered by firstPinyin, so bob (B) comes before Zed (Z).
        assertEquals("B", friends.get(0).firstPinyin);
        assertEquals("Z", friends.get(1).firstPinyin);
    }

    @Test
    public void jIm25FollowingList() {
        LoginSteps.login("amy", "pw-amy");
        follow("bob");
        List<Friends> following = new ArrayList<>();
        FocusScreen screen = new FocusScreen();
        new FocusListPresenter(screen, following).getData();
        LoginSteps.waitFor("the following list", () -> following.size() == 1);
        assertEquals(TestEnv.inner("bob"), following.get(0).account);
        // A one-way follow shows up with relation 0.
        assertEquals(0, following.get(0).relation);

        // the plain friends list stays empty until bob follows back
        List<Friends> friends = new ArrayList<>();
        FriendsScreen friendsScreen = new FriendsScreen();
        new FriendsListPresenter(friendsScreen, friends).getData();
        // An empty list has no size to wait for, so the test waits for the screen's showData count
        // instead.
        LoginSteps.waitFor("the friends list", () -> friendsScreen.shown > 0);
        assertTrue(friends.isEmpty());
    }
}
