/*
 * Sets follows on the stub server: amy and bob follow each other, and cat follows amy only. The
 * test then opens the fans screen as amy and expects bob alone. Binding and tapping bob's row must
 * start the conversation screen with bob's account as the chat id.
 */
package com.zd.app.im.ui.fragment.contact.item.fans;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.event.Chat;
import com.zd.app.im.ui.fragment.contact.item.fans.adapter.NewFansAdapter;
import com.zd.app.im.ui.fragment.contact.item.friends.FriendsFragmentTest;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ImHandler;
import stubserver.Server;

/** The fans screen lists the friends (both follow each other); one opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class FansFragmentTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "", "pw-amy");
        TestEnv.addUser("bob", "", "pw-bob");
        TestEnv.addUser("cat", "", "pw-cat");
    }

    @Test
    public void jIm26FansList() {
        // The server's ImHandler area holds the follow relations, and follow(a, b) records a as
        // following b.
        ImHandler im = server.area(ImHandler.class);
        im.follow(server.state.findUser("amy"), server.state.findUser("bob"));
        im.follow(server.state.findUser("bob"), server.state.findUser("amy"));
        // cat follows amy, amy not cat: no friend
        im.follow(server.state.findUser("cat"), server.state.findUser("amy"));
        LoginSteps.login("amy", "pw-amy");

        FansFragment screen = LoginSteps.fragment(LoginSteps.start(BaseFragment.getEmptyIntent(
                RuntimeEnvironment.getApplication(), FansFragment.class.getName())));
        // Only the mutual follow qualifies, so the list settles at one entry.
        LoginSteps.waitFor("the friends", () -> screen.mData.size() == 1);
        assertEquals(TestEnv.inner("bob"), screen.mData.get(0).account);

        NewFansAdapter adapter = screen.mNewFansAdapter;
        // Bob's row is at adapter position 1, one past the first position. The holder is created
        // with the adapter's own view type for that position and bound by hand, which gives the
        // row without laying out a list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(screen.getActivity()), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        ((NewFansAdapter.ContactViewHolder) row).mParent.performClick();
        // The shared started helper skips other queued activities until the conversation screen's
        // intent appears.
        Intent chat = FriendsFragmentTest.started(screen.getActivity(), ConversionFragment.class.getName());
        assertEquals(TestEnv.inner("bob"), ((Chat) chat.getParcelableExtra(ContentActivity.DATA)).id);
    }
}
