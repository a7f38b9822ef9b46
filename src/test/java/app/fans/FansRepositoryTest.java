package app.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import core.shared.app.im.AppContext;
import lib.core.app.AccountManager;
import stubserver.State;

import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's friend relations through the backend (FansRepository as DataRepository uses it):
 * two users who follow each other are friends, a remark shows to its writer only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FansRepositoryTest {

    private static void actAs(State.User user) {
        Account account = new Account();
        account.innerAccount = user.username;
        account.userName = user.username;
        account.accessToken = TestEnv.server().state.issueToken(user);
        AccountManager.getInstance().saveAccount(account);
    }

    private static Friends fetch(String account) {
        Friends[] got = {null};
        DataRepository.getInstance().getFriend(account, new ResultCallback<Friends>() {
            @Override
            public void onSuccess(Friends friends) {
                got[0] = friends;
            }
        });
        for (int i = 0; i < 500 && got[0] == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return got[0];
    }

    @Test
    public void jIm52FriendRelations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.application = app;
        AccountManager.init(app);
        TestEnv.setUp();
        State.User a = TestEnv.addUser("2001", "13800002001", "pw");
        State.User b = TestEnv.addUser("2002", "13800002002", "pw");
        FansRepository fans = new FansRepository();

        actAs(a);
        fans.isFriend("2002").blockingFirst();
        assertEquals(0, fetch("2002").relation);
        fans.updateFriendRemark("2002", "Bee").blockingFirst();

        actAs(b);
        fans.isFriend("2001").blockingFirst();
        Friends seenByB = fetch("2001@im.example");
        assertTrue(seenByB.isMyFriends());
        assertEquals("", seenByB.remarkName);

        actAs(a);
        Friends seenByA = fetch("2002");
        assertTrue(seenByA.isMyFriends());
        assertEquals("Bee", seenByA.remarkName);
        List<Friends> friends = fans.getFriends().blockingFirst();
        assertEquals(1, friends.size());
        assertEquals("2002", friends.get(0).account);
    }
}
