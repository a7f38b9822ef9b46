/*
 * Tests the "who can see" picker that Publish opens for a new post. amy and bob follow each other
 * while cat is followed by nobody, so bob is the only friend offered. The first test picks bob
 * from the partial list and passes each screen's result back with giveBack, then checks that
 * Publish holds permit "3" with uid "bob" and that the server stores the post with that permit.
 * The second test makes the same partial choice, then opens the hide list and backs out of it
 * through the confirm dialog, and expects permit "1" with an empty uid string.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.common.core.ui.dialog.ConfirmDialog;

import com.zd.app.my.dynamic.MyDynamic;
import com.zd.app.my.publishdynamic.Publish;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ImHandler;
import stubserver.MeHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class WhoseeTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        State.User amy = TestEnv.addUser("amy", "13800000056", "secret1");
        State.User bob = TestEnv.addUser("bob", "13800000156", "secret1");
        TestEnv.addUser("cat", "13800000256", "secret1");
        bob.profile.addProperty("nickname", "Bob B");
        ImHandler im = server.area(ImHandler.class);
        // Following in both directions is what makes amy and bob friends; cat, third user, is
        // there to show that a one-sided or absent follow does not count.
        im.follow(amy, bob);
        im.follow(bob, amy);
        LoginSteps.login("amy", "secret1");
    }

    /** Hands the result the started activity set back to the one that started it. */
    private static void giveBack(Activity from, Activity to, int requestCode) {
        ShadowActivity result = shadowOf(from);
        // receiveResult finds the request by matching an intent for from's class against what to
        // started, so to must have started from for a result; the result code and intent are
        // copied from from's shadow.
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), result.getResultCode(), result.getResultIntent());
    }

    @Test
    public void jMe56OnlyChosenFriendsSeeAPost() {
        MyDynamic posts = MyPatternTest.openFromMeMenu(2);
        assertEquals(View.VISIBLE, posts.titleBarView.mRightImg.getVisibility());
        posts.titleBarView.mRightImg.performClick();
        // The publish image opens a dialog whose fabiao entry leads to Publish.
        ShadowDialog.getLatestDialog().findViewById(R.id.fabiao).performClick();
        Publish publish = LoginSteps.next(posts);
        assertEquals("发表动态", publish.titleBarView.getText());
        publish.whoSee.performClick();
        Whosee whosee = LoginSteps.next(publish);
        // Before any choice, only the 公开 mark shows.
        assertEquals("the default choice 公开 is marked", View.VISIBLE, whosee.allimg.getVisibility());
        assertEquals(View.GONE, whosee.bufenimg.getVisibility());
        whosee.findViewById(R.id.bufen).performClick();
        FriendData friends = LoginSteps.next(whosee);
        LoginSteps.waitFor("the friend list", () -> friends.adapter != null);
        // Three users exist, but only bob comes back.
        assertEquals("only mutual followers are friends", 1, friends.jsondata.size());

        assertEquals(View.VISIBLE, friends.titleBarView.mRightText.getVisibility());
        assertEquals("确定", friends.titleBarView.mRightText.getText().toString());
        // Confirming with nothing chosen must leave the picker open.
        friends.titleBarView.mRightText.performClick();
        assertEquals("nothing chosen keeps the picker open", false, friends.isFinishing());
        // Picks row 0, bob, the only friend, and then confirms.
        friends.listview.performItemClick(null, 0, 0);
        friends.titleBarView.mRightText.performClick();
        giveBack(friends, whosee, whosee.BUFEN);
        // After the partial choice returns, its mark shows with a drawable and the 公开 mark hides.
        assertEquals(View.VISIBLE, whosee.bufenimg.getVisibility());
        assertNotNull("the mark has a picture", whosee.bufenimg.getDrawable());
        assertEquals(View.GONE, whosee.allimg.getVisibility());

        assertEquals(View.VISIBLE, whosee.titleBarView.mRightText.getVisibility());
        assertEquals("完成", whosee.titleBarView.mRightText.getText().toString());
        whosee.titleBarView.mRightText.performClick();
        giveBack(whosee, publish, Publish.REQUEST_WHO_SEE);
        // Publish's label is "谁可以看 " followed by the bufen row's own text, together with permit
        // "3" and uid "bob".
        assertEquals("3", publish.permit);
        assertEquals("bob", publish.uidStr);
        assertEquals("谁可以看 " + ((TextView) whosee.findViewById(R.id.bufen)).getText(), publish.whoSee.getText().toString());

        publish.content.setText("for bob only");
        // publish() is called directly rather than through a button; the stored post must carry
        // the same permit, "3".
        publish.publish();
        MeHandler me = server.area(MeHandler.class);
        LoginSteps.waitFor("the post", () -> !me.posts.isEmpty());
        assertEquals("3", me.posts.get(0).permit);
    }

    @Test
    public void jMe56CancelledHidePickerDropsThePartialList() {
        MyDynamic posts = MyPatternTest.openFromMeMenu(2);
        posts.titleBarView.mRightImg.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fabiao).performClick();
        Publish publish = LoginSteps.next(posts);
        publish.whoSee.performClick();
        Whosee whosee = LoginSteps.next(publish);
        whosee.findViewById(R.id.bufen).performClick();
        FriendData friends = LoginSteps.next(whosee);
        LoginSteps.waitFor("the friend list", () -> friends.adapter != null);
        // A partial choice of bob is made first, so the later fallback shows that this earlier
        // list is dropped.
        friends.listview.performItemClick(null, 0, 0);
        friends.titleBarView.mRightText.performClick();
        giveBack(friends, whosee, whosee.BUFEN);

        // Opens the hide-from picker; backing out and confirming the dialog ends it with nobody
        // chosen.
        whosee.findViewById(R.id.no).performClick();
        FriendData hide = LoginSteps.next(whosee);
        LoginSteps.waitFor("the friend list", () -> hide.adapter != null);
        hide.titleBarView.mBack.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        giveBack(hide, whosee, whosee.NO);
        assertEquals("nobody to hide from falls back to 公开", View.VISIBLE, whosee.allimg.getVisibility());
        whosee.titleBarView.mRightText.performClick();
        giveBack(whosee, publish, Publish.REQUEST_WHO_SEE);
        // An empty uid string, not "bob", proves the earlier partial list is gone.
        assertEquals("1", publish.permit);
        assertEquals("", publish.uidStr);
    }
}
