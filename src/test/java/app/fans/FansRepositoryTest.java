/*
 * Exercises FansRepository's friend calls end to end against the stub server. setUp seeds three
 * users, and the test logs in as different users in turn because follow calls act for whoever is
 * logged in. Each Observable is read with blockingFirst, so every reply is awaited before the next
 * step.
 */
package app.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.im.contact.model.ContactSections;
import app.im.contact.model.ContactTagCollection;
import app.util.crypto.PasswordEncoder;
import stubserver.Server;

/** The friend-relation REST calls of FansRepository against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FansRepositoryTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        // These phone numbers matter later: 13800000032 is bob's and is the one found among the
        // contacts.
        server.state.addUser("amy", "13800000031", PasswordEncoder.encode("pw-amy"));
        server.state.addUser("bob", "13800000032", PasswordEncoder.encode("pw-bob"));
        server.state.addUser("cat", "13800000033", PasswordEncoder.encode("pw-cat"));
    }

    @Test
    public void jIm52FriendRelationRestApi() {
        FansRepository fans = new FansRepository();
        // Bob follows amy, then amy follows bob and cat; only bob follows back, so amy's friend
        // list must hold just bob.
        LoginSteps.login("bob", "pw-bob");
        assertTrue(fans.followFriend("amy").blockingFirst());
        LoginSteps.login("amy", "pw-amy");
        assertTrue(fans.followFriend("bob").blockingFirst());
        assertTrue(fans.followFriend("cat").blockingFirst());

        List<Friends> friends = fans.getFriends().blockingFirst();
        assertEquals(1, friends.size());
        assertEquals(TestEnv.inner("bob"), friends.get(0).account);

        assertTrue(fans.updateFriendRemark("bob", "Bobby").blockingFirst());
        // The friend read back must show the new remark, isBother 1 after setFriendNoDisturb, and
        // relation 1 for the mutual follow.
        assertTrue(fans.setFriendNoDisturb("bob").blockingFirst());
        Friends bob = fans.getFriend("bob").blockingFirst();
        assertEquals("Bobby", bob.remarkName);
        assertEquals(1, bob.isBother);
        assertEquals(1, bob.relation);

        // Of the two numbers only bob's belongs to a seeded user, and he is a friend, so one entry
        // lands in fans and none in notFans; the unknown number lands in neither.
        ContactTagCollection phones = new ContactTagCollection(java.util.Arrays.asList("13800000032", "13800000099"));
        ContactSections sections = fans.getContactSections(phones).blockingFirst();
        assertEquals(1, sections.fans.size());
        assertEquals(0, sections.notFans.size());

        // "ca" matches cat alone among the three users.
        assertEquals(1, fans.searchFriends("ca").blockingFirst().size());
        // an unknown user is refused
        assertTrue(fans.getFriend("nobody").onErrorReturnItem(new Friends()).blockingFirst().account == null);
    }
}
