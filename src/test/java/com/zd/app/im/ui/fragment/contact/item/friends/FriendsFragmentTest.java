/*
 * Makes amy and bob follow each other and opens the contacts screen as amy. Its first page is the
 * friends list, which must hold bob alone inside five adapter rows. Tapping bob's row starts a
 * single chat with him, and tapping the phone contacts row starts the local contacts screen. The
 * row and started helpers are shared: the fans and following tests reuse started.
 */
package com.zd.app.im.ui.fragment.contact.item.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.event.Chat;
import com.zd.app.im.ui.fragment.contact.ContactFragment;
import com.zd.app.im.ui.fragment.contact.item.friends.adapter.NewFriendsAdapter;
import com.zd.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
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
import stubserver.State;

/** The contacts screen (chat list's "contacts"): its friends tab lists the friends; a friend opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class FriendsFragmentTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "", "pw-amy");
        TestEnv.addUser("bob", "", "pw-bob");
    }

    /**
     * Creates a holder with the view type for the position, inside a throwaway parent, and binds
     * it so its click handlers are set.
     */
    private static RecyclerView.ViewHolder row(NewFriendsAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The next started activity the route names (started activities are queued app-wide: the login's main screen too). */
    public static Intent started(android.app.Activity host, String fragment) {
        Intent[] found = new Intent[1];
        LoginSteps.waitFor(fragment + " started", () -> {
            for (Intent i = shadowOf(host).getNextStartedActivity(); i != null; i = shadowOf(host).getNextStartedActivity()) {
                if (fragment.equals(i.getStringExtra(ContentActivity.CLASS))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void jIm23FriendsList() {
        State.User amy = server.state.findUser("amy");
        State.User bob = server.state.findUser("bob");
        ImHandler im = server.area(ImHandler.class);
        im.follow(amy, bob);
        im.follow(bob, amy);
        LoginSteps.login("amy", "pw-amy");

        ContactFragment contacts = LoginSteps.fragment(LoginSteps.start(BaseFragment.getEmptyIntent(
                RuntimeEnvironment.getApplication(), ContactFragment.class.getName())));
        // Page 0 of the contacts pager is the friends page.
        FriendsFragment friends = (FriendsFragment) contacts.mFragmentList.get(0);
        LoginSteps.waitFor("the friends", () -> friends.mData != null && friends.mData.size() == 1);
        assertEquals(TestEnv.inner("bob"), friends.mData.get(0).account);
        NewFriendsAdapter adapter = friends.mFriendsAdapter;
        // search, friend requests, phone contacts, bob, the count row
        assertEquals(5, adapter.getItemCount());

        ((NewFriendsAdapter.ContactViewHolder) row(adapter, 3)).mParent.performClick();
        Intent chat = started(contacts.getActivity(), ConversionFragment.class.getName());
        Chat partner = chat.getParcelableExtra(ContentActivity.DATA);
        assertEquals(TestEnv.inner("bob"), partner.id);
        // A friend's row opens a single chat, not a group chat.
        assertEquals(Chat.CHATTYPE_SINGLE, partner.type);

        ((NewFriendsAdapter.LocalContactViewHolder) row(adapter, 2)).mName.performClick();
        started(contacts.getActivity(), LocalContactFragment.class.getName());
    }
}
