/*
 * Logs amy in, writes blacklist rows for both amy and bob straight into the local store, and
 * drives the presenter through a view stub that captures the shown list. It checks that loading
 * returns only the logged-in account's rows, and that a search term narrows them.
 */
package app.chat.blacklist;

import static org.junit.Assert.assertEquals;

import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.im.db.blacklist.BlackUserRepositoryImpl;
import app.util.crypto.PasswordEncoder;
import stubserver.Server;

/** The blacklist screens' presenter over the logged-in account's blacklist in the local IM database. */
@RunWith(RobolectricTestRunner.class)
public class BlackListPresenterTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        server.state.addUser("amy", "", PasswordEncoder.encode("pw-amy"));
        server.state.addUser("bob", "", PasswordEncoder.encode("pw-bob"));
    }

    private static BlackUser user(String account, String nickName) {
        BlackUser u = new BlackUser();
        u.account = account;
        u.nickName = nickName;
        return u;
    }

    @Test
    public void jIm49BlacklistAndSearch() {
        LoginSteps.login("amy", "pw-amy");
        // Two rows are filed under amy's inner account and one under bob's. A result of 2 below
        // therefore shows that loading is scoped to the logged-in account.
        new BlackUserRepositoryImpl().saveBlackUsers(Arrays.asList(user("u1", "Spammer"), user("u2", "Troll")), TestEnv.inner("amy")).blockingSubscribe();
        new BlackUserRepositoryImpl().saveBlackUsers(Arrays.asList(user("u3", "Other")), TestEnv.inner("bob")).blockingSubscribe();

        // A one-slot array lets the anonymous view write the result back to the test thread.
        List<?>[] shown = new List<?>[1];
        BlackListView view = new BlackListView() {
            @Override public void showBlackList(List<BlackUser> blackList) { shown[0] = blackList; }
            @Override public void setPresenter(BlackListPresenter presenter) { }
            @Override public void showMsg(String msg) { }
            @Override public void showMsg(int msgRes) { }
        };
        BlackListPresenterImpl presenter = new BlackListPresenterImpl(view);
        // An empty term is expected to return the whole list.
        presenter.loadBlackList("");
        LoginSteps.waitFor("amy's blacklist", () -> shown[0] != null);
        assertEquals(2, shown[0].size());

        // The slot is cleared so that the next wait only succeeds on the search's own result.
        shown[0] = null;
        // Only u2's nickname Troll contains "tro" once case is ignored, so exactly that row is
        // expected back.
        presenter.loadBlackList("tro");
        LoginSteps.waitFor("the search", () -> shown[0] != null);
        assertEquals(1, shown[0].size());
        assertEquals("u2", ((BlackUser) shown[0].get(0)).account);
    }
}
