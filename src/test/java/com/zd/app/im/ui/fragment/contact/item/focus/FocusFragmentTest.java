/*
 * amy follows bob, and cat follows amy. The test opens the following screen as amy and expects
 * only bob, since the list holds users amy follows, not users following her. Tapping bob's bound
 * row must start the conversation screen with bob's account as the chat id.
 */
package com.zd.app.im.ui.fragment.contact.item.focus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.event.Chat;
import com.zd.app.im.ui.fragment.contact.item.focus.adapter.NewFocusAdapter;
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

/** The following list: the users the logged-in user follows; one opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class FocusFragmentTest {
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
    public void jIm25FollowingList() {
        ImHandler im = server.area(ImHandler.class);
        // A one-way follow is enough for the following list, unlike the fans list.
        im.follow(server.state.findUser("amy"), server.state.findUser("bob"));
        // cat follows amy, amy not cat: not in amy's list
        im.follow(server.state.findUser("cat"), server.state.findUser("amy"));
        LoginSteps.login("amy", "pw-amy");

        FocusFragment screen = LoginSteps.fragment(LoginSteps.start(BaseFragment.getEmptyIntent(
                RuntimeEnvironment.getApplication(), FocusFragment.class.getName())));
        // cat is left out because amy does not follow cat, so the list settles at one.
        LoginSteps.waitFor("the followed users", () -> screen.mData.size() == 1);
        assertEquals(TestEnv.inner("bob"), screen.mData.get(0).account);

        NewFocusAdapter adapter = screen.mFocusAdapter;
        // The data row is at adapter position 1. The holder takes that position's view type and is
        // bound by hand.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(screen.getActivity()), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        ((NewFocusAdapter.ContactViewHolder) row).mParent.performClick();
        // Activities are queued app-wide, so the helper searches the queue for the conversation
        // screen's intent.
        Intent chat = FriendsFragmentTest.started(screen.getActivity(), ConversionFragment.class.getName());
        assertEquals(TestEnv.inner("bob"), ((Chat) chat.getParcelableExtra(ContentActivity.DATA)).id);
    }
}
