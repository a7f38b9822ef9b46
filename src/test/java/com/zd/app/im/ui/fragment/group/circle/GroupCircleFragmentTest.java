/*
 * Exercises the group circle screen against the server's ArticleHandler. createGroup makes a group
 * as the logged-in user and returns its id, articles are added straight into the handler, and
 * GroupCircleFragment is opened with that id. The first test runs the owner's actions in order:
 * list, pin, a cancelled and then a confirmed delete, a new background, opening an article and
 * search, each checked on screen.mDatas and on the server. The second test closes the circle to
 * visitors, then checks what bob, named at creation, and dan, an outsider, may do. menu drives
 * each article's pop-up through the adapter's click listener.
 */
package com.zd.app.im.ui.fragment.group.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.group.circle.search.SearchArticleFragment;
import com.zd.app.im.ui.fragment.group.circle.search.SearchResultFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.xsyimlibray.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.common.core.ui.dialog.ConfirmDialog;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.ui.dialog.PhotoPickDialog;
import app.modules.main.feature.chat.api.ApiRequests;
import app.util.RxSchedulers;
import app.util.crypto.PasswordEncoder;
import stubserver.ArticleHandler;
import stubserver.Server;
import stubserver.State;

/** The group circle (GDetialFragment / the group chat's "circle", with the group id): posts, pin, delete, background, search. */
@RunWith(RobolectricTestRunner.class)
public class GroupCircleFragmentTest {
    private Server server;
    /**
     * The users are kept so that articles can be added with them as authors.
     */
    private State.User amy, bob;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        amy = server.state.addUser("amy", "", PasswordEncoder.encode("pw-amy"));
        bob = server.state.addUser("bob", "", PasswordEncoder.encode("pw-bob"));
    }

    /**
     * Reads the group fresh from the backend and returns only after the callback has filled the
     * slot.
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

    /**
     * Creates "Hikers" as the logged-in user, with "bob" passed in, and returns only the new
     * group's id.
     */
    private static String createGroup() {
        ImGroup[] created = new ImGroup[1];
        DataRepository.getInstance().createGroup("Hikers", "bob", "2", "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                created[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> created[0] != null);
        return created[0].groupId;
    }

    /** Opens the article menu of a row and presses one of its items. */
    private static void menu(GroupCircleFragment screen, int position, int item) {
        // The adapter's listener is called directly; the menu must be showing before one of its
        // items is pressed.
        screen.mAdapter.itemClickListener.onItemClick(screen.mListView, position);
        assertTrue(screen.mOperatePopupWindow.isShowing());
        screen.mOperatePopupWindow.getContentView().findViewById(item).performClick();
    }

    @Test
    public void jIm42GroupCirclePosts() throws Exception {
        LoginSteps.login("amy", "pw-amy");
        String groupId = createGroup();
        ArticleHandler articles = server.area(ArticleHandler.class);
        ArticleHandler.Article hike = articles.add(bob, "Spring hike", "", "<p>Sunday 9:00</p>", groupId);
        // Setting hike's w_time 60 back makes it the older article, so "Group rules" is listed
        // first before any pin.
        hike.w_time -= 60;
        ArticleHandler.Article rules = articles.add(amy, "Group rules", "", "<p>Be kind</p>", groupId);
        // An article with an empty group id is not in this circle, so the list holds two.
        articles.add(bob, "Elsewhere", "", "<p>x</p>", "");

        Application app = RuntimeEnvironment.getApplication();
        Activity host = LoginSteps.start(BaseFragment.getStrIntent(app, groupId, GroupCircleFragment.class.getName()));
        GroupCircleFragment screen = LoginSteps.fragment(host);
        LoginSteps.waitFor("the circle's articles", () -> screen.mDatas.size() == 2);
        assertEquals("Group rules", screen.mDatas.get(0).getTitle());

        // the owner pins bob's article: it comes first
        menu(screen, 1, R.id.take_top);
        LoginSteps.waitFor("the pinned article first", () -> screen.mDatas.size() == 2
                && "Spring hike".equals(screen.mDatas.get(0).getTitle()) && screen.mDatas.get(0).getIs_top() == 1);

        // deleting asks first; cancelled, nothing goes
        menu(screen, 1, R.id.take_del);
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // Cancelling leaves both articles in place.
        ask.mCancelView.performClick();
        assertEquals(2, screen.mDatas.size());
        // After the pin the order is hike, then rules, so row 1 is now rules; that is why rules.id
        // is gone from the server afterwards.
        menu(screen, 1, R.id.take_del);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        LoginSteps.waitFor("the article deleted", () -> screen.mDatas.size() == 1);
        assertFalse(articles.articles.containsKey(rules.id));

        // a new background from the album
        screen.mPopupWindow.getContentView().findViewById(R.id.change_bg).performClick();
        ((PhotoPickDialog) ShadowDialog.getLatestDialog()).mCallback.onPickImage();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The background is saved once the upload answers; the backend's getGroupInfo must hold
        // the same value.
        LoginSteps.waitFor("the background saved", () -> screen.mGroup.background != null && screen.mGroup.background.contains("article"));
        assertEquals(screen.mGroup.background, info(groupId).background);

        // reading an article opens its page
        screen.mListView.performItemClick(screen.mListView, 1, 1);
        Intent page = shadowOf(host).getNextStartedActivity();
        // The page URL embeds the article id, and the group id travels as its own extra.
        assertTrue(page.getStringExtra("url").contains("/id/" + hike.id + "/inapp/"));
        assertEquals(groupId, page.getStringExtra("groupId"));

        // search the circle
        screen.mPopupWindow.getContentView().findViewById(R.id.search_article).performClick();
        Activity searching = LoginSteps.next(host);
        SearchArticleFragment search = LoginSteps.fragment(searching);
        search.mSearchText.setText("hike");
        // The IME search action submits the query, which starts the result screen.
        search.mSearchText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        SearchResultFragment results = LoginSteps.fragment(LoginSteps.next(searching));
        LoginSteps.waitFor("the articles found", () -> results.mDatas.size() == 1);
        assertEquals("Spring hike", results.mDatas.get(0).getTitle());
    }

    /** Members may not pin or change the background, nor delete others' articles; visitors of a closed circle read nothing. */
    @Test
    public void circleRulesForMembersAndVisitors() throws Exception {
        // dan belongs to no group, so he sees the circle as a visitor.
        server.state.addUser("dan", "", PasswordEncoder.encode("pw-dan"));
        LoginSteps.login("amy", "pw-amy");
        String groupId = createGroup();
        ArticleHandler articles = server.area(ArticleHandler.class);
        ArticleHandler.Article rules = articles.add(amy, "Group rules", "", "<p>Be kind</p>", groupId);
        Application app = RuntimeEnvironment.getApplication();
        // the owner closes the circle to visitors
        ApiRequests.requestValue("im/group/update", new String[]{"group_id", "auth_see"}, new String[]{groupId, "1"}, ImGroup.class)
                .compose(RxSchedulers.applySchedulers()).subscribe(new ResultCallback<>());
        LoginSteps.waitFor("the circle closed", () -> info(groupId).getAuth_see() == 1);

        // bob was named when the group was created, so he opens the circle as a member.
        LoginSteps.login("bob", "pw-bob");
        Activity host = LoginSteps.start(BaseFragment.getStrIntent(app, groupId, GroupCircleFragment.class.getName()));
        GroupCircleFragment screen = LoginSteps.fragment(host);
        LoginSteps.waitFor("the circle's articles", () -> screen.mDatas.size() == 1);
        // The background choice is hidden from a member.
        assertEquals(View.GONE, screen.mPopupWindow.getContentView().findViewById(R.id.change_bg).getVisibility());
        screen.mAdapter.itemClickListener.onItemClick(screen.mListView, 0);
        View menu = screen.mOperatePopupWindow.getContentView();
        // A member gets no pin choice; delete is shown, but after confirming, the refusal toast
        // appears and the list and server keep the article.
        assertEquals(View.GONE, menu.findViewById(R.id.take_top).getVisibility());
        menu.findViewById(R.id.take_del).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        LoginSteps.waitFor("the refusal", () -> "无权删除此文章".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, screen.mDatas.size());
        assertTrue(articles.articles.containsKey(rules.id));

        LoginSteps.login("dan", "pw-dan");
        Activity visit = LoginSteps.start(BaseFragment.getStrIntent(app, groupId, GroupCircleFragment.class.getName()));
        GroupCircleFragment closed = LoginSteps.fragment(visit);
        // The visitor only gets the refusal toast, and the list stays empty.
        LoginSteps.waitFor("the refusal", () -> "仅群成员可查看".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(closed.mDatas.isEmpty());
    }
}
