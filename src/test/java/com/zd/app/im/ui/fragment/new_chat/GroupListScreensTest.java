/*
 * Robolectric test of the three group list screens. Bob creates one group that includes amy and
 * one without her, then amy creates her own. This gives amy two groups, one created and one
 * joined, out of three in total. The test checks that: the my-groups list opens the group chat; a
 * share intent sends the chosen group to Publish; the created and joined tabs split the two
 * groups; and the all-groups list opens the browser for a group amy is not in.
 */
package com.zd.app.im.ui.fragment.new_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.contact.item.group.GroupFragment;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.group.circle.browse.GroupBrowserFragment;
import com.zd.app.my.publishdynamic.Publish;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.util.crypto.PasswordEncoder;
import stubserver.Server;

/** The group list screens: GroupChat (my groups), MyGroupChat (created / joined tabs), AllGroupChat (all groups). */
@RunWith(RobolectricTestRunner.class)
public class GroupListScreensTest {
    /**
     * Stub server from TestEnv. Users are added straight into its state.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob"}) {
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
    }

    /**
     * Creates a group as whoever is logged in, passing the member accounts as a comma-separated
     * string with a fixed "2" third argument. Blocks until the callback delivers the group.
     */
    private static ImGroup create(String name, String accounts) {
        ImGroup[] group = new ImGroup[1];
        DataRepository.getInstance().createGroup(name, accounts, "2", "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                group[0] = data;
            }
        });
        LoginSteps.waitFor("the new group", () -> group[0] != null);
        return group[0];
    }

    @Test
    public void jIm41GroupListScreens() {
        LoginSteps.login("bob", "pw-bob");
        // "Bob's" has amy as a member, "Closed" has only bob, and "Amy's" is owned by amy. These
        // counts drive every size assertion below.
        ImGroup joined = create("Bob's", "amy");
        ImGroup foreign = create("Closed", "");
        LoginSteps.login("amy", "pw-amy");
        ImGroup created = create("Amy's", "");

        GroupChat mine = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), GroupChat.class));
        assertEquals("我的社群", mine.titleBarView.getText());
        GroupFragment list = mine.mallFragment;
        LoginSteps.waitFor("my groups", () -> list.mGroupAdapter.getCount() == 2);
        // The footer counts amy's groups: 2.
        assertEquals("2个社群", ((TextView) list.mButtomView).getText().toString());
        // performItemClick with a null view is enough to run the list's item listener for position
        // 0.
        list.mGroupList.performItemClick(null, 0, 0);
        Intent chat = shadowOf(mine).getNextStartedActivity();
        assertEquals(ConversionFragment.class.getName(), chat.getStringExtra(ContentActivity.CLASS));
        Chat data = chat.getParcelableExtra(ContentActivity.DATA);
        // Type 1 marks the chat opened from this list as a group chat, and its id is the tapped
        // group's id.
        assertEquals(1, data.type);
        assertEquals(((ImGroup) list.mGroupAdapter.getItem(0)).groupId, data.id);

        // shared from an article: the chosen group goes to the publish screen with the shared text
        Intent share = new Intent(RuntimeEnvironment.getApplication(), GroupChat.class).putExtra("sharetext", "Read this").putExtra("shareurl", "https://portal.example/a/1");
        GroupChat sharing = LoginSteps.start(share);
        LoginSteps.waitFor("my groups to share to", () -> sharing.mallFragment.mGroupAdapter.getCount() == 2);
        sharing.mallFragment.mGroupList.performItemClick(null, 1, 0);
        Intent publish = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Publish.class.getName(), publish.getComponent().getClassName());
        assertEquals("Read this", publish.getStringExtra("sharetext"));
        assertEquals(((ImGroup) sharing.mallFragment.mGroupAdapter.getItem(1)).groupId, publish.getStringExtra("groupId"));
        // In share mode the list screen finishes after handing off to Publish.
        assertTrue(sharing.isFinishing());

        MyGroupChat tabs = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), MyGroupChat.class));
        // Amy's own group must land in the created tab and bob's group in the joined tab. Both
        // counts are awaited together, because the tabs load separately.
        LoginSteps.waitFor("the created and the joined group", () -> tabs.ownGroupFragment.mGroupAdapter.getCount() == 1
                && tabs.joinedGroupFragment.mGroupAdapter.getCount() == 1);
        assertEquals(created.groupId, ((ImGroup) tabs.ownGroupFragment.mGroupAdapter.getItem(0)).groupId);
        assertEquals(joined.groupId, ((ImGroup) tabs.joinedGroupFragment.mGroupAdapter.getItem(0)).groupId);
        assertEquals("我的社群", tabs.titleBarView.getText());
        tabs.meJoinLin.performClick();
        // Switching to the joined tab hides the created tab in a fragment transaction. Idling the
        // main looper commits it before isHidden is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(true, tabs.ownGroupFragment.isHidden());

        AllGroupChat all = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), AllGroupChat.class));
        LoginSteps.waitFor("all groups", () -> all.mallFragment.mGroupAdapter.getCount() == 3);
        assertEquals("全部社群", all.titleBarView.getText());
        // Looks up where "Closed" landed in the all-groups list, since the list order is not
        // fixed. The index stays -1 if the group is missing.
        int closed = -1;
        for (int i = 0; i < 3; i++) {
            if (foreign.groupId.equals(((ImGroup) all.mallFragment.mGroupAdapter.getItem(i)).groupId)) {
                closed = i;
            }
        }
        all.mallFragment.mGroupList.performItemClick(null, closed, 0);
        // A group amy is not in opens GroupBrowserFragment, with the group id passed as the DATA
        // string.
        Intent browse = shadowOf(all).getNextStartedActivity();
        assertEquals(GroupBrowserFragment.class.getName(), browse.getStringExtra(ContentActivity.CLASS));
        assertEquals(foreign.groupId, browse.getStringExtra(ContentActivity.DATA));
    }
}
