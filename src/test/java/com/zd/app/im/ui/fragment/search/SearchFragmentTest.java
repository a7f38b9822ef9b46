/*
 * Drives the contact search and the group search screens from their list screens and checks what
 * each result row opens. setUp adds three users and gives one of them a nickname. The tests build
 * follows, a chat and groups through DataRepository, and switch users by logging in. They then
 * type queries, wait for the adapters to fill and read the activity that each result click starts.
 */
package com.zd.app.im.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.chat.ChatFragment;
import com.zd.app.im.ui.fragment.chat.GroupChatFragment;
import com.zd.app.im.ui.fragment.detial.group.GDetialFragment;
import com.zd.app.im.ui.fragment.detial.single.DetailFragment;
import com.zd.app.im.ui.fragment.group.circle.browse.GroupBrowserFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.xsyimlibray.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;
import stubserver.Server;

/** Searching contacts (SearchFragment, from the chat list's menu) and groups (NewSearchFragment, from the group list's search bar). */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob", "cat"}) {
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
        // Sets the nickname that the contact search shows in its result row, while the query
        // itself is typed as "Bob".
        server.state.findUser("bob").profile.addProperty("nickname", "Bobby");
    }

    /**
     * Logs in and also opens the main screen, unlike a bare LoginSteps.login.
     */
    private static void logIn(String user) {
        LoginSteps.login(user, "pw-" + user);
        Context context = RuntimeEnvironment.getApplication();
        com.zd.app.im.ImSteps.openMain();
    }

    /**
     * Adds the account as a friend and blocks until the repository reports success.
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
     * Creates a group with the given comma-separated accounts and blocks until the repository
     * returns it.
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

    /**
     * Reads the name shown in a search result row.
     */
    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.search_result_name)).getText().toString();
    }

    @Test
    public void jIm29SearchContacts() {
        LoginSteps.login("amy", "pw-amy");
        // Both sides follow each other and the second user sends a message, so the first user has
        // a chat with that contact to search among.
        follow("bob");
        logIn("bob");
        follow("amy");
        int before = TestEnv.im.getRelayedMessages().size();
        DataRepository.getInstance().sendShareText(0, TestEnv.inner("amy"), "hi amy");
        LoginSteps.waitFor("the message relayed", () -> TestEnv.im.getRelayedMessages().size() > before);
        logIn("amy");
        // The conversation is keyed by the contact's inner id plus "@im.example". Waiting for it
        // makes sure the chat exists before the search screen reads it.
        LoginSteps.waitFor("bob's chat", () -> ImClient.getInstance().getConversations().getConversation(TestEnv.inner("bob") + "@im.example") != null);

        Activity lists = LoginSteps.start(ChatFragment.getEmptyIntent(RuntimeEnvironment.getApplication()));
        ChatFragment list = LoginSteps.fragment(lists);
        // This control on the chat list starts the search screen, which LoginSteps.next then picks
        // up from the list activity.
        list.mLookGroup.performClick();
        Activity host = LoginSteps.next(lists);
        SearchFragment search = LoginSteps.fragment(host);

        search.mSearchContent.setText("Bob");
        // There is one match among the chats, and it is shown under its nickname.
        LoginSteps.waitFor("the chat contact", () -> search.mFriendsAdapter.getCount() == 1);
        assertEquals(View.VISIBLE, search.mSearchList.getVisibility());
        assertEquals("Bobby", name(search.mFriendsAdapter.getView(0, null, search.mSearchList)));
        search.mSearchList.performItemClick(null, 0, 0);
        // A contact click opens DetailFragment inside ContentActivity, with the Friends entry as
        // its parcel.
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailFragment.class.getName(), detail.getStringExtra(ContentActivity.CLASS));
        assertEquals(TestEnv.inner("bob"), ((Friends) detail.getParcelableExtra(ContentActivity.DATA)).account);

        // nobody among the chats: the search offers to look online, which finds cat
        search.mSearchContent.setText("cat");
        LoginSteps.waitFor("no chat contact", () -> search.mOnlineSearch.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.mSearchList.getVisibility());
        // The online search prompt repeats the query at its end.
        assertTrue(search.mSearchSearchText.getText().toString().endsWith("cat"));
        search.mSearchSearchText.performClick();
        LoginSteps.waitFor("cat online", () -> search.mSearchList.getVisibility() == View.VISIBLE);
        assertEquals(1, search.mFriendsAdapter.getCount());
        // The online results fill the same adapter and list.
        assertEquals(TestEnv.inner("cat"), ((Friends) search.mFriendsAdapter.getItem(0)).account);
    }

    @Test
    public void jIm29SearchGroups() {
        LoginSteps.login("bob", "pw-bob");
        // The second user creates this group alone, so the first user is not in it.
        ImGroup other = create("Tea time", "");
        logIn("amy");
        // This is the first user's own group, and its name also matches "Tea".
        ImGroup mine = create("Team", "bob");

        Activity lists = LoginSteps.start(GroupChatFragment.getEmptyIntent(RuntimeEnvironment.getApplication()));
        GroupChatFragment groups = LoginSteps.fragment(lists);
        groups.getView().findViewById(R.id.search).performClick();
        Activity host = LoginSteps.next(lists);
        NewSearchFragment search = LoginSteps.fragment(host);

        search.mSearchContent.setText("Tea");
        LoginSteps.waitFor("both groups", () -> search.mImGroupAdapter.getCount() == 2);
        // The test does not fix the adapter's order, so it looks up the position of the user's own
        // group.
        int minePos = mine.groupId.equals(((ImGroup) search.mImGroupAdapter.getItem(0)).groupId) ? 0 : 1;

        // A group the user belongs to opens its details, with a Chat parcel that carries the group
        // id.
        search.mSearchList.performItemClick(null, minePos, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(GDetialFragment.class.getName(), detail.getStringExtra(ContentActivity.CLASS));
        assertEquals(mine.groupId, ((Chat) detail.getParcelableExtra(ContentActivity.DATA)).id);

        // The other group, which the user is not in, opens the group browser with the id as a
        // plain string.
        search.mSearchList.performItemClick(null, 1 - minePos, 0);
        Intent browse = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupBrowserFragment.class.getName(), browse.getStringExtra(ContentActivity.CLASS));
        assertEquals(other.groupId, browse.getStringExtra(ContentActivity.DATA));

        search.mSearchContent.setText("Nope");
        // A query that matches no group empties the adapter.
        LoginSteps.waitFor("no group", () -> search.mImGroupAdapter.getCount() == 0);
    }
}
