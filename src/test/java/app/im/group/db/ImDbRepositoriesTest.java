/*
 * Checks the local IM database, where ImGroupDbRepository and GroupMemberDbRepository key every
 * row by an owner account, so one user's rows stay hidden from another. Deleting a group must also
 * notify a content URI. Each Rx call is awaited with blockingSubscribe or blockingFirst before its
 * result is checked.
 */
package app.im.group.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.List;

import app.im.groupmember.db.GroupMemberDbRepository;

/** The local IM database's group and member stores: rows kept per owner, changes announced. */
@RunWith(RobolectricTestRunner.class)
public class ImDbRepositoriesTest {
    @Before
    public void setUp() throws Exception {
        // No server is kept; this test touches only the local database.
        TestEnv.setUp();
    }

    private static ImGroup group(String id, String name) {
        ImGroup g = new ImGroup();
        g.groupId = id;
        g.groupName = name;
        return g;
    }

    private static GroupMember member(String account, String nickName) {
        GroupMember m = new GroupMember();
        m.account = account;
        m.nickName = nickName;
        return m;
    }

    @Test
    public void jIm53LocalImDatabaseIsOwnerScoped() {
        Application app = RuntimeEnvironment.getApplication();
        ImGroupDbRepository groups = new ImGroupDbRepository();
        // Two groups are saved under amy and one under bob, so amy's queries must see two.
        groups.saveGroups(Arrays.asList(group("g1", "Hikers"), group("g2", "Readers")), "amy").blockingSubscribe();
        groups.saveGroup(group("g3", "Bob's"), "bob").blockingSubscribe();

        List<ImGroup> amys = groups.getAllGroups("amy").blockingFirst();
        assertEquals(2, amys.size());
        // "Read" matches amy's "Readers"; "Bob" matches only bob's group, which amy's search must
        // not see.
        assertEquals(1, groups.searchGroups("Read", "amy").blockingFirst().size());
        assertEquals(0, groups.searchGroups("Bob", "amy").blockingFirst().size());

        // The shadow resolver records each notifyChange call, so the test can look for the
        // deletion's URI afterwards.
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        groups.deleteGroup("g1", "amy").blockingSubscribe();
        assertEquals(1, groups.getAllGroups("amy").blockingFirst().size());
        boolean announced = false;
        // Any matching entry is enough; the order and any other notifications are ignored.
        for (ShadowContentResolver.NotifiedUri n : resolver.getNotifiedUris()) {
            announced |= n.uri.equals(Uri.parse("content://com.zongdashangcheng.app.notify.provider/imgroup/del/g1"));
        }
        assertTrue("the deletion is announced", announced);

        GroupMemberDbRepository members = new GroupMemberDbRepository();
        members.saveGroupMembers(Arrays.asList(member("amy", "Amy"), member("bob", "Bob")), "g2", "amy").blockingSubscribe();
        assertEquals(2, members.getAllGroupMembers("g2", "amy").blockingFirst().size());
        // The same group id under owner bob holds nothing, since the members were saved for amy.
        assertEquals(0, members.getAllGroupMembers("g2", "bob").blockingFirst().size());
        GroupMember bob = members.getGroupMember("g2", "bob", "amy").blockingFirst();
        assertNotNull(bob);
        // firstPinyin is filled in on save from the nickname, "Bob" giving "B".
        assertEquals("B", bob.firstPinyin);
    }
}
