/*
 * amy and cat each send bob a friend request through DataRepository. bob then logs in, and the
 * chat service and main screen start so the requests reach the local store. The friend-requests
 * screen then opens on both. Accepting amy's row changes its button to the look label, marks the
 * stored request read, and records amy as a friend with relation 1.
 */
package com.zd.app.im.ui.fragment.addfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.zd.app.base.activity.MainActivity;
import com.zd.app.im.model.sevices.XsyChatService;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.fans.FansRepository;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.util.crypto.PasswordEncoder;
import core.common.app.im.data.local.request.FriendsApi;
import stubserver.Server;

/** The friend-requests screen: a received request is accepted, which makes the two friends. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsFragmentTest {
    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        server.state.addUser("amy", "", PasswordEncoder.encode("pw-amy"));
        server.state.addUser("bob", "", PasswordEncoder.encode("pw-bob"));
        server.state.addUser("cat", "", PasswordEncoder.encode("pw-cat"));
    }

    @Test
    public void jIm24AcceptFriendRequest() {
        // Each sender logs in in turn. The wait blocks until the callback reports that the add
        // went through, before the next user logs in.
        for (String user : new String[]{"amy", "cat"}) {
            LoginSteps.login(user, "pw-" + user);
            // The flag is an array so the anonymous callback can write to it.
            boolean[] followed = {false};
            DataRepository.getInstance().addFriend("bob", new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    followed[0] = data;
                }
            });
            LoginSteps.waitFor(user + "'s request", () -> followed[0]);
        }

        // bob's main screen logs in to the chat, which delivers both requests to the chat service
        // before its start intent comes: it keeps them for bob
        LoginSteps.login("bob", "pw-bob");
        // The service is created before the main screen, so it already exists when the chat login
        // delivers the requests.
        Robolectric.buildService(XsyChatService.class).create();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Requests are read from the local store by bob's inner account. Both are expected, one
        // from amy and one from cat.
        LoginSteps.waitFor("both requests kept for bob", () -> new FriendsApi().getNewFriends(TestEnv.inner("bob")).blockingFirst().size() == 2);
        AddFriendsFragment screen = LoginSteps.fragment(LoginSteps.start(AddFriendsFragment.getIntent(RuntimeEnvironment.getApplication())));
        LoginSteps.waitFor("the requests shown", () -> screen.mList.getAdapter().getCount() == 2);
        // The test does not fix the order of the two rows, so amy's index is looked up: 0 if the
        // first row is hers, otherwise 1.
        int at = TestEnv.inner("amy").equals(screen.mFriends.get(0).account) ? 0 : 1;
        // getView with no recycled view gives a fresh row for that position.
        Button accept = screen.mList.getAdapter().getView(at, null, screen.mList).findViewById(com.zongdashangcheng.app.R.id.operate_btn);
        assertEquals(screen.getString(com.zongdashangcheng.app.R.string.im_add_friends_ok), accept.getText().toString());
        accept.performClick();

        // The list must still hold both requests, and amy's entry must now be a friend.
        LoginSteps.waitFor("the request accepted", () -> screen.mFriends.size() == 2 && screen.mFriends.get(at).isMyFriends());
        Button look = screen.mList.getAdapter().getView(at, null, screen.mList).findViewById(com.zongdashangcheng.app.R.id.operate_btn);
        assertEquals(screen.getString(com.zongdashangcheng.app.R.string.im_add_friends_look_btn), look.getText().toString());
        // The stored request's isRead field is a string, and it becomes "1" once accepted.
        assertEquals("1", new FriendsApi().getNewFriends(TestEnv.inner("bob")).blockingFirst().get(at).isRead);
        Friends amy = new FansRepository().getFriend("amy").blockingFirst();
        assertEquals(1, amy.relation);
        assertTrue(amy.isMyFriends());
    }
}
