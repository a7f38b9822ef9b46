/*
 * Checks the blacklist screen in both its states, and its search, under Robolectric with a stub
 * server. setUp creates two accounts. The test first logs in as one of them, which has no
 * blacklisted users, to see the empty view. It then logs in as the other, saves two blacklisted
 * users straight into the local repository for that account, and checks that the list shows a
 * search row above them. Finally it lays the RecyclerView out by hand, taps the search row and
 * filters the search screen by part of a nickname.
 */
package com.zd.app.im.ui.fragment.setting.item.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.im.ui.fragment.setting.item.blacklistsearch.BlackListSearchFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.im.db.blacklist.BlackUserRepositoryImpl;
import app.util.crypto.PasswordEncoder;
import stubserver.Server;

/** The blacklist screen the settings open (MySettingActivity's "blacklist"), and its search. */
@RunWith(RobolectricTestRunner.class)
public class BlackListFragmentTest {
    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        // Both accounts are created with an empty phone number; only the account name and encoded
        // password are needed to log in.
        server.state.addUser("amy", "", PasswordEncoder.encode("pw-amy"));
        server.state.addUser("bob", "", PasswordEncoder.encode("pw-bob"));
    }

    /**
     * Builds a blacklist entry with the fields the list shows. The first-letter field is cut from
     * the nickname, so the nickname must be non-empty or substring throws.
     */
    private static BlackUser user(String account, String nickName) {
        BlackUser u = new BlackUser();
        u.account = account;
        u.nickName = nickName;
        u.firstPinYin = nickName.substring(0, 1);
        u.avatar = "";
        return u;
    }

    /**
     * Searches depth-first for the first view, the given one included, that has a click listener,
     * and returns null when nothing under it has one. This lets the tap reach whichever view of
     * the row carries the listener.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void jIm49BlacklistScreen() {
        LoginSteps.login("bob", "pw-bob");
        // The screen is first opened for the account with an empty blacklist; that activity is
        // finished before the test logs in as the other account.
        Activity empty = LoginSteps.start(BlackListFragment.getEmptyIntent(RuntimeEnvironment.getApplication()));
        BlackListFragment none = LoginSteps.fragment(empty);
        LoginSteps.waitFor("the empty list", () -> none.mImBlackListEmpty.getVisibility() == View.VISIBLE);
        empty.finish();

        LoginSteps.login("amy", "pw-amy");
        // blockingSubscribe waits for the save to finish, so both rows are in the database, stored
        // under the logged-in account's inner id, before the screen loads.
        new BlackUserRepositoryImpl().saveBlackUsers(Arrays.asList(user("u1", "Spammer"), user("u2", "Troll")), TestEnv.inner("amy")).blockingSubscribe();
        Activity host = LoginSteps.start(BlackListFragment.getEmptyIntent(RuntimeEnvironment.getApplication()));
        BlackListFragment screen = LoginSteps.fragment(host);
        LoginSteps.waitFor("amy's blacklist", () -> screen.mData.size() == 2);
        // Two users give three adapter items because the adapter puts a search row at position 0
        // ahead of them.
        assertEquals(3, screen.mBlackListAdapter.getItemCount());
        assertEquals(View.GONE, screen.mImBlackListEmpty.getVisibility());
        assertEquals(View.VISIBLE, screen.mImBlackListContainer.getVisibility());

        // the search row opens the search screen
        screen.mImBlackListList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // Robolectric does no layout pass here, so the list is measured and laid out at 720 by
        // 1280 by hand; without this no view holders are bound and the position lookups below
        // return null.
        screen.mImBlackListList.layout(0, 0, 720, 1280);
        // the search row and both users are laid out, each row as high as its content
        assertEquals(3, screen.mImBlackListList.getChildCount());
        View row = screen.mImBlackListList.findViewHolderForAdapterPosition(2).itemView;
        // A height between 0 and 300 shows that the row wraps its content rather than filling the
        // list's 1280 height.
        assertTrue(row.getHeight() > 0 && row.getHeight() < 300);
        assertEquals("Troll", ((android.widget.TextView) row.findViewById(com.zd.app.xsyimlibray.R.id.friends_new_list_item_name)).getText().toString());
        // Drains the intents already recorded on this activity, so the next one read is the search
        // screen's.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what the login started before
        }
        clickable(screen.mImBlackListList.findViewHolderForAdapterPosition(0).itemView).performClick();
        Intent search = shadowOf(host).getNextStartedActivity();
        // The search screen is hosted in ContentActivity, which receives the fragment's class name
        // in its CLASS extra.
        assertEquals(BlackListSearchFragment.class.getName(), search.getStringExtra(ContentActivity.CLASS));
        Activity searchHost = LoginSteps.start(search);
        BlackListSearchFragment searchScreen = LoginSteps.fragment(searchHost);
        // The test expects a lowercase piece of a nickname to match one user, so only the second
        // entry qualifies.
        searchScreen.mSearchContent.setText("tro");
        LoginSteps.waitFor("the match", () -> searchScreen.mBlackListSearchAdapter.getCount() == 1);
        assertEquals("u2", ((BlackUser) searchScreen.mBlackListSearchAdapter.getItem(0)).account);
        assertTrue(!searchHost.isFinishing());
    }
}
