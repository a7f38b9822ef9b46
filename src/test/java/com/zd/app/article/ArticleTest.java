/*
 * Exercises the article screen BaseWebViewNoTitleActivity and the comment detail screen
 * CommantDetailActivity against ArticleHandler. The tests both seed and inspect its articles,
 * comments, replies, votes and likes. setUp gives bob one article and logs amy in. Helpers write
 * comments and replies straight into the handler's maps, open the article with the extras a real
 * open uses, and drive taps and the comment dialog. Screens answer asynchronously, so checks after
 * a tap poll with LoginSteps.waitFor instead of asserting at once.
 */
package com.zd.app.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zd.app.im.pojo.Share2Con;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ArticleHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Passed in as the url extra and compared, in jArticle01, with the last URL the web view was
     * told to load.
     */
    private static final String URL = "https://article.example/article/view";
    private ArticleHandler articles;
    private State.User amy;
    private State.User bob;
    private ArticleHandler.Article article;

    @Before
    public void setUp() throws Exception {
        // The returned server is where the ArticleHandler area used by every test comes from.
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        // Two users with distinct phone numbers: amy reads and acts, while bob writes the article
        // and some comments.
        amy = TestEnv.addUser("amy", "13800000031", "secret1");
        bob = TestEnv.addUser("bob", "13800000032", "secret2");
        articles = server.area(ArticleHandler.class);
        // bob's article with an empty group id; its id is the extra every screen below is opened
        // with.
        article = articles.add(bob, "Spring walk", "upload/cover.png", "<p>Out in the park</p>", "");
        LoginSteps.login("amy", "secret1");
        // Drains every activity start queued on the application, so later getNextStartedActivity
        // calls see only the starts the test itself causes.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the main screen the login opened
        }
    }

    /** Opens the article as the IM group circle does: url, id and group extras. */
    private BaseWebViewNoTitleActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewNoTitleActivity.class)
                .putExtra("url", URL).putExtra("id", article.id).putExtra("groupId", "");
        BaseWebViewNoTitleActivity screen = LoginSteps.start(intent);
        // mInfoBean is set once the article info answers; later steps read it, so they must not
        // begin before then.
        LoginSteps.waitFor("the article info", () -> screen.mInfoBean != null);
        return screen;
    }

    private ArticleHandler.Comment comment(State.User author, String text) {
        ArticleHandler.Comment c = new ArticleHandler.Comment();
        // The id counts stored comments and replies together and adds one. For example, with one
        // comment and one reply stored the next id is c3. reply() takes its ids from this same
        // counter.
        c.id = "c" + (articles.comments.size() + articles.replies.size() + 1);
        c.articleId = article.id;
        c.author = author;
        c.content = text;
        // Stored as a top-level comment; reply() moves it to the replies map afterwards.
        articles.comments.put(c.id, c);
        return c;
    }

    /** A tap; ButterKnife then ignores taps until the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Types into the open comment dialog and presses send. */
    private static void send(String text) {
        // The latest dialog must be the comment input and already showing. The text is set and
        // send is pressed without idling, so callers wait for the result themselves.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.command_input)).setText(text);
        dialog.findViewById(R.id.command_send).performClick();
    }

    @Test
    public void jArticle01ReadArticle() {
        comment(amy, "Nice");
        BaseWebViewNoTitleActivity screen = open();
        // Robolectric's web view records the URL it was asked to load instead of fetching it.
        assertEquals(URL, shadowOf(screen.mWebView).getLastLoadedUrl());
        assertEquals("bob", screen.username.getText().toString());
        // The list fills asynchronously, so its size is polled before the count and list
        // visibility are read.
        LoginSteps.waitFor("the comment list", () -> screen.comList.size() == 1);
        assertEquals("1", screen.commandSum.getText().toString());
        assertEquals(View.VISIBLE, screen.findCommandList.getVisibility());
        assertEquals("Nice", screen.comList.get(0).getContent());
    }

    @Test
    public void jArticle02LikeArticle() {
        BaseWebViewNoTitleActivity screen = open();
        // The first tap votes: is_updown becomes 1 and the handler stores a vote of 1 under amy.
        // The second tap takes it back, leaving no vote entry at all rather than a zero.
        click(screen.dianzanLin);
        LoginSteps.waitFor("the like", () -> screen.mInfoBean.getIs_updown() == 1);
        assertEquals(screen.getString(R.string.click_zaned), screen.zanNum.getText().toString());
        assertEquals(Integer.valueOf(1), article.votes.get("amy"));
        click(screen.dianzanLin);
        LoginSteps.waitFor("the like taken back", () -> screen.mInfoBean.getIs_updown() == 0);
        assertTrue(article.votes.isEmpty());
    }

    @Test
    public void jArticle02LikeLoggedOutOpensLogin() {
        // With the account cleared the screen still loads, but the like tap must start the login
        // screen instead of voting.
        lib.core.app.AccountManager.getInstance().clearAccount();
        BaseWebViewNoTitleActivity screen = open();
        // Waiting for the empty list's nodata view makes sure the screen has finished loading
        // before the tap.
        LoginSteps.waitFor("the empty comment list", () -> screen.nodata.getVisibility() == View.VISIBLE);
        click(screen.dianzanLin);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.zd.app.lg4e.ui.fragment.login.LoginFragment", login.getStringExtra("CLASS"));
        assertTrue(article.votes.isEmpty());
    }

    @Test
    public void jArticle03CommentOnArticle() {
        BaseWebViewNoTitleActivity screen = open();
        // Opens the comment dialog that send() then fills.
        screen.sendCommand.performClick();
        // A whitespace-only text reaches nothing in the handler. The dialog is still showing
        // afterwards, which the second send checks.
        send("  ");
        assertTrue("a blank comment is not sent", articles.comments.isEmpty());
        send("Great read");
        LoginSteps.waitFor("the new comment in the list", () -> screen.comList.size() == 1);
        assertEquals("Great read", articles.comments.values().iterator().next().content);
        assertEquals("1", screen.commandSum.getText().toString());
    }

    @Test
    public void jArticle04ActOnComments() {
        ArticleHandler.Comment bobs = comment(bob, "First");
        ArticleHandler.Comment mine = comment(amy, "Second");
        BaseWebViewNoTitleActivity screen = open();
        LoginSteps.waitFor("the comments", () -> screen.comList.size() == 2);
        // newest first: row 0 is amy's, row 1 bob's
        View bobsRow = screen.commandAdapter.getView(1, null, screen.findCommandList);
        bobsRow.findViewById(R.id.zan_num).performClick();
        LoginSteps.waitFor("the like", () -> bobs.likes.contains("amy"));
        LoginSteps.waitFor("the liked row", () -> screen.comList.get(1).getIs_ilike() == 1);
        // Here the reply button opens the input dialog; jArticle06, where the comment already has
        // a reply, expects it to open the detail screen instead.
        bobsRow.findViewById(R.id.command_reply).performClick();
        send("Agreed");
        LoginSteps.waitFor("the reply", () -> articles.replies.size() == 1);
        // remarkId ties the stored reply to bob's comment.
        assertEquals(bobs.id, articles.replies.values().iterator().next().remarkId);
        View myRow = screen.commandAdapter.getView(0, null, screen.findCommandList);
        // amy's own row shows the delete control.
        assertEquals(View.VISIBLE, myRow.findViewById(R.id.command_del).getVisibility());
        myRow.findViewById(R.id.command_del).performClick();
        // Confirming the alert sends the delete. The comment leaves the handler first and the row
        // leaves the list after, hence two waits.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginSteps.waitFor("the comment deleted", () -> !articles.comments.containsKey(mine.id));
        LoginSteps.waitFor("the row removed", () -> screen.comList.size() == 1);
    }

    @Test
    public void jArticle05ShareArticleToContact() {
        BaseWebViewNoTitleActivity screen = open();
        // The wait uses peek so the intent is still queued for getNextStartedActivity on the next
        // line.
        click(screen.findViewById(R.id.find_share_lxr));
        LoginSteps.waitFor("the forward screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent forward = shadowOf(screen).getNextStartedActivity();
        Share2Con card = null;
        // The Share2Con card is found by type among all extras, so the extra's key does not
        // matter; if several matched, the last one iterated would win.
        for (String key : forward.getExtras().keySet()) {
            if (forward.getExtras().get(key) instanceof Share2Con) {
                card = (Share2Con) forward.getExtras().get(key);
            }
        }
        assertTrue("the card is handed to the forward screen", card != null);
        assertEquals("Spring walk", card.mTitle);
        // The card's link ends in article/ID/inapp, built from the article's id.
        assertTrue(card.mLink.endsWith("article/" + article.id + "/inapp"));
    }

    @Test
    public void jArticle06ViewCommentWithReplies() {
        ArticleHandler.Comment bobs = comment(bob, "First");
        // Written directly with id r1 and remarkId pointing at bob's comment, bypassing comment()
        // so it never enters the comments map.
        ArticleHandler.Comment reply = new ArticleHandler.Comment();
        reply.id = "r1";
        reply.remarkId = bobs.id;
        reply.author = bob;
        reply.content = "Me too";
        articles.replies.put(reply.id, reply);
        BaseWebViewNoTitleActivity screen = open();
        LoginSteps.waitFor("the comments", () -> screen.comList.size() == 1);
        screen.commandAdapter.getView(0, null, screen.findCommandList).findViewById(R.id.command_reply).performClick();
        // The detail screen is the activity the article screen started from the reply tap.
        CommantDetailActivity detail = LoginSteps.next(screen);
        LoginSteps.waitFor("the replies", () -> detail.comList.size() == 1);
        assertEquals("bob", detail.nickname.getText().toString());
        assertEquals("First", detail.content.getText().toString());
        assertEquals("Me too", detail.comList.get(0).getContent());
    }

    @Test
    public void jArticle07ActOnCommentDetail() {
        ArticleHandler.Comment mine = comment(amy, "Mine");
        // The detail screen is opened directly, with only the comment id as extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommantDetailActivity.class).putExtra("id", mine.id);
        CommantDetailActivity detail = LoginSteps.start(intent);
        LoginSteps.waitFor("the comment", () -> detail.mInfoBean != null);
        click(detail.zanNum);
        LoginSteps.waitFor("the like", () -> mine.likes.contains("amy"));
        // fabiaohuifu opens the reply dialog for the comment itself; the later tap on a reply
        // row's command_reply answers that reply instead.
        click(detail.findViewById(R.id.fabiaohuifu));
        send("Thanks");
        LoginSteps.waitFor("the reply in the list", () -> detail.comList.size() == 1);
        detail.commandAdapter.getView(0, null, detail.findCommandList).findViewById(R.id.command_reply).performClick();
        send("Again");
        LoginSteps.waitFor("the reply to the reply", () -> detail.comList.size() == 2);
        // The newest reply is first. Its text only has to end with Again, so anything the app puts
        // before it passes.
        assertTrue(detail.comList.get(0).getContent().endsWith("Again"));
        detail.commandAdapter.getView(0, null, detail.findCommandList).findViewById(R.id.command_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginSteps.waitFor("the reply deleted", () -> detail.comList.size() == 1);
        // Of the two replies one was deleted, so exactly one stays in the handler.
        assertEquals(1, articles.replies.size());
        // Runs the looper so the tap guard left by the earlier taps clears and the click on
        // commandDel is accepted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(detail.commandDel);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting the comment itself finishes the screen, and the handler must also have dropped
        // the comment's remaining reply.
        LoginSteps.waitFor("the screen to close", detail::isFinishing);
        assertFalse(articles.comments.containsKey(mine.id));
        assertTrue(articles.replies.isEmpty());
    }

    /** The comment detail shows the counts after a like and a deleted reply, and reloads its replies on coming back. */
    @Test
    public void jArticle07CommentDetailCountsAndReload() {
        ArticleHandler.Comment mine = comment(amy, "Mine");
        reply(mine, "One");
        reply(mine, "Two");
        // A controller is kept instead of using LoginSteps.start, so the test can pause and resume
        // the same activity later.
        ActivityController<CommantDetailActivity> controller = Robolectric.buildActivity(CommantDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommantDetailActivity.class).putExtra("id", mine.id)).setup();
        CommantDetailActivity detail = controller.get();
        LoginSteps.waitFor("the replies", () -> detail.comList.size() == 2);
        click(detail.zanNum);
        // zanNum shows the like count, which becomes 1 after amy's like.
        LoginSteps.waitFor("the like count", () -> "1".equals(detail.zanNum.getText().toString()));
        detail.commandAdapter.getView(0, null, detail.findCommandList).findViewById(R.id.command_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginSteps.waitFor("the reply deleted", () -> detail.comList.size() == 1);
        // The counter reads the count followed by the reply string: two replies minus the deleted
        // one gives 1.
        assertEquals("1" + detail.getString(R.string.reply), detail.commandReply.getText().toString());
        reply(mine, "Three");
        // Pausing and resuming must reload the replies; the newly added Three is then first.
        controller.pause().resume();
        LoginSteps.waitFor("the replies reloaded", () -> detail.comList.size() == 2);
        assertEquals("Three", detail.comList.get(0).getContent());
    }

    /**
     * Uses comment() for its id counter, then moves the entry from comments to replies with
     * remarkId set to the parent comment.
     */
    private void reply(ArticleHandler.Comment to, String text) {
        ArticleHandler.Comment reply = comment(amy, text);
        articles.comments.remove(reply.id);
        reply.remarkId = to.id;
        articles.replies.put(reply.id, reply);
    }
}
