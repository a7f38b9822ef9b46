package com.zd.app.im.ui.fragment.addfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.zd.app.im.ImSteps;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    }

    @Test
    public void jIm24AcceptFriendRequest() {
        ImSteps.login("amy", "pw-amy");
        boolean[] followed = {false};
        DataRepository.getInstance().addFriend("bob", new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                followed[0] = data;
            }
        });
        LoginSteps.waitFor("amy's request", () -> followed[0]);

        // the chat server delivers the request to bob's chat service, which keeps it
        ImSteps.login("bob", "pw-bob");
        AddFriendsFragment screen = LoginSteps.fragment(LoginSteps.start(AddFriendsFragment.getIntent(RuntimeEnvironment.getApplication())));
        LoginSteps.waitFor("the request shown", () -> screen.mList.getAdapter().getCount() == 1);
        Button accept = screen.mList.getAdapter().getView(0, null, screen.mList).findViewById(com.zongdashangcheng.app.R.id.operate_btn);
        assertEquals(screen.getString(com.zongdashangcheng.app.R.string.im_add_friends_ok), accept.getText().toString());
        accept.performClick();

        LoginSteps.waitFor("the request accepted", () -> screen.mFriends.size() == 1 && screen.mFriends.get(0).isMyFriends());
        Button look = screen.mList.getAdapter().getView(0, null, screen.mList).findViewById(com.zongdashangcheng.app.R.id.operate_btn);
        assertEquals(screen.getString(com.zongdashangcheng.app.R.string.im_add_friends_look_btn), look.getText().toString());
        assertEquals("1", new FriendsApi().getNewFriends(TestEnv.inner("bob")).blockingFirst().get(0).isRead);
        Friends amy = new FansRepository().getFriend("amy").blockingFirst();
        assertEquals(1, amy.relation);
        assertTrue(amy.isMyFriends());
    }
}
