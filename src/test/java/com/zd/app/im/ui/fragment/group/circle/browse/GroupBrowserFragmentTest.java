/*
 * Robolectric test of visiting a group as a non-member and asking to join it, run against the stub
 * server that TestEnv starts. Bob creates two groups through the API: one that needs consent and
 * hides its circle, and one that is free to join and has an article. Amy then opens
 * GroupBrowserFragment for each group by its id. The create and info helpers block until their
 * async callbacks fill a one-slot array, so each step sees settled server state before it asserts.
 */
package com.zd.app.im.ui.fragment.group.circle.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.xsyimlibray.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.core.ui.dialog.ConfirmDialog;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.modules.main.feature.chat.api.ApiRequests;
import app.util.RxSchedulers;
import app.util.crypto.PasswordEncoder;
import stubserver.ArticleHandler;
import stubserver.Server;
import stubserver.State;

/** A group seen from outside (AllGroupFragment, search: GroupBrowserFragment with the group id), and joining it. */
@RunWith(RobolectricTestRunner.class)
public class GroupBrowserFragmentTest {
    /**
     * Stub server from TestEnv, kept so the test can reach its state and its article handler.
     */
    private Server server;
    /**
     * Bob's server-side user record, needed as the author when an article is added straight into
     * the server.
     */
    private State.User bob;

    /**
     * The app has to be started before users are added. Both users log in later, so their
     * passwords are stored in the same encoded form that login sends.
     */
    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        server.state.addUser("amy", "", PasswordEncoder.encode("pw-amy"));
        bob = server.state.addUser("bob", "", PasswordEncoder.encode("pw-bob"));
    }

    /** bob's group: auth the join rule, authSee 1 hides the circle from visitors. */
    private static ImGroup create(String name, int auth, int authSee) {
        // The callback runs asynchronously, so a one-element array carries the group out of the
        // anonymous class. Null means the call has not answered yet.
        ImGroup[] created = new ImGroup[1];
        ApiRequests.requestValue("im/group/create", new String[]{"groupname", "accounts", "auth", "auth_see", "logo"},
                new String[]{name, "", String.valueOf(auth), String.valueOf(authSee), ""}, ImGroup.class)
                .compose(RxSchedulers.applySchedulers()).subscribe(new ResultCallback<ImGroup>() {
                    @Override
                    public void onSuccess(ImGroup data) {
                        created[0] = data;
                    }
                });
        // Blocks until onSuccess has run. Only onSuccess is overridden, so a failed request leaves
        // the slot null and waitFor gives up.
        LoginSteps.waitFor("the group", () -> created[0] != null);
        return created[0];
    }

    /**
     * Reads a group back from the repository as the logged-in user sees it. The tests use it for
     * the membership flag and the member count.
     */
    private static ImGroup info(String groupId) {
        ImGroup[] group = new ImGroup[1];
        DataRepository.getInstance().getGroupInfo(groupId, new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                group[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> group[0] != null);
        return group[0];
    }

    @Test
    public void jIm39BrowseAndJoinGroup() {
        LoginSteps.login("bob", "pw-bob");
        // Join rule 2 with a visible circle: the free group whose article and direct join are
        // checked below.
        ImGroup open = create("Hikers", 2, 0);
        ImGroup closed = create("Quiet club", 1, 1);
        // The article is written directly into the server under bob and tied to the open group, so
        // amy's browser has exactly one entry to list.
        server.area(ArticleHandler.class).add(bob, "Spring hike", "", "<p>Sunday</p>", open.groupId);
        LoginSteps.login("amy", "pw-amy");
        Application app = RuntimeEnvironment.getApplication();

        // a group that needs the owner's consent and hides its circle: asking sends a request only
        Activity host = LoginSteps.start(BaseFragment.getStrIntent(app, closed.groupId, GroupBrowserFragment.class.getName()));
        GroupBrowserFragment screen = LoginSteps.fragment(host);
        // mGroup is set once the group info has loaded. Visibility checks before that would see
        // the initial layout.
        LoginSteps.waitFor("the group", () -> screen.mGroup != null);
        // authSee 1 hides the circle, so the article list stays gone for a visitor.
        assertEquals(View.GONE, screen.mListView.getVisibility());
        screen.mJoinBtn.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        LoginSteps.waitFor("the request sent", () -> app.getString(R.string.shenqing_push_success).equals(ShadowToast.getTextOfLatestToast()));
        // After the request amy is still not a member (0), and the screen stays open instead of
        // moving on to the chat.
        assertEquals(0, info(closed.groupId).mInGroup);
        assertTrue(!host.isFinishing());

        // a free group: its articles show, joining opens its chat
        host = LoginSteps.start(BaseFragment.getStrIntent(app, open.groupId, GroupBrowserFragment.class.getName()));
        GroupBrowserFragment browser = LoginSteps.fragment(host);
        // Waiting for one loaded article also means the header has been filled, so the name and
        // count can be read without a separate wait.
        LoginSteps.waitFor("the group's articles", () -> browser.mDatas.size() == 1);
        assertEquals("Hikers", browser.mGroupNameTv.getText().toString());
        // Only bob belongs to the group so far, so the count shows 1 in brackets.
        assertEquals("(1)", browser.mGroupNumTv.getText().toString());
        assertEquals(app.getString(R.string.group_invite_open), browser.mAuthState.getText().toString());
        assertEquals("Spring hike", browser.mDatas.get(0).getTitle());
        browser.mJoinBtn.performClick();
        // Keeps the current host for the wait, which is the screen that must finish once the chat
        // opens.
        Activity finished = host;
        LoginSteps.waitFor("the group's chat", finished::isFinishing);
        assertEquals(1, info(open.groupId).mInGroup);
        // A direct join adds amy to the member count: bob plus amy gives 2.
        assertEquals(2, info(open.groupId).mMemberCount);
        // The chat is opened through ContentActivity with the fragment class in CLASS and a Chat
        // parcel in DATA.
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ConversionFragment.class.getName(), chat.getStringExtra(ContentActivity.CLASS));
        Chat param = chat.getParcelableExtra(ContentActivity.DATA);
        assertEquals(3, param.gTipsType);
    }
}
