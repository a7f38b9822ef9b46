/*
 * Tests the post list. amy's own list leaves out bob's post, which is seeded on the server. An
 * empty post is not sent, and a real one shows when the list resumes. It can then be liked, with
 * amy's nickname recorded, and deleted. The same screen opened with bob's username and inner uid
 * shows his post, a different title and no publish image. open waits for the first page, and
 * actions fetches a row's button strip.
 */
package com.zd.app.my.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zd.app.ActivityRouter;
import com.zd.app.my.MyPatternTest;
import com.zd.app.my.publishdynamic.Publish;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MeHandler;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class MyDynamicTest {
    private MeHandler me;

    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000048", "secret1").profile.addProperty("nickname", "Amy A");
        TestEnv.addUser("bob", "13800000148", "secret1");
        me = server.area(MeHandler.class);
        LoginSteps.login("amy", "secret1");
    }

    private static MyDynamic open() {
        MyDynamic posts = MyPatternTest.openFromMeMenu(2);
        // pd and page 1 together mark the first page as loaded.
        LoginSteps.waitFor("my posts", () -> posts.pd && posts.page == 1);
        return posts;
    }

    /** The action buttons (like, comment, delete) of a post's row. */
    private static LinearLayout actions(MyDynamic posts, int position) {
        // A fresh row is built from the adapter, so no ListView layout is needed; in its last
        // child, index 0 is the like and index 2 the delete.
        ViewGroup row = (ViewGroup) posts.adapter.getView(position, null, posts.listview);
        return (LinearLayout) row.getChildAt(row.getChildCount() - 1);
    }

    @Test
    public void jMe48PublishLikeAndDeleteMyPost() {
        MeHandler.Post his = new MeHandler.Post();
        his.id = "b1";
        his.uid = "bob";
        his.content = "bob的动态";
        // Added straight to the server's list, so bob's post exists before any list loads.
        me.posts.add(his);
        MyDynamic posts = open();
        assertTrue("我的动态 lists only my own posts", posts.alldata.isEmpty());
        assertEquals("my own posts show the publish image", View.VISIBLE, posts.titleBarView.mRightImg.getVisibility());
        posts.titleBarView.mRightImg.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.fabiao).performClick();
        Publish publish = LoginSteps.next(posts);
        publish.publish();
        // Still one post, bob's: nothing was sent for the empty post.
        assertEquals("an empty post is not sent", 1, me.posts.size());
        publish.content.setText("今天天气不错");
        publish.publish();
        LoginSteps.waitFor("the post", publish::isFinishing);

        // Resuming the list reloads it with no pull-down.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(posts);
        LoginSteps.waitFor("my post on return, without pulling down", () -> posts.alldata.size() == 1);
        assertEquals("今天天气不错", posts.alldata.get(0).getContent());
        actions(posts, 0).getChildAt(0).performClick();
        LoginSteps.waitFor("the like", () -> "1".equals(posts.alldata.get(0).getIs_thumbs_up()));
        // The like is stored under the nickname "Amy A", not the username.
        assertEquals("Amy A", me.posts.get(0).likes.get(0));

        // another user's posts, as the IM friend detail's album opens them (uid: his inner account)
        MyDynamic bobs = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.dynamic.MyDynamic")
                .putExtra("username", "bob").putExtra("uid", TestEnv.inner("bob")));
        // bob's screen is opened by username plus the uid from TestEnv.inner.
        LoginSteps.waitFor("his posts", () -> bobs.pd && bobs.page == 1);
        assertEquals(1, bobs.alldata.size());
        assertEquals("bob的动态", bobs.alldata.get(0).getContent());
        assertEquals("TA的动态", bobs.titleBarView.getText());
        assertEquals(View.GONE, bobs.titleBarView.mRightImg.getVisibility());

        // Deletes from amy's list; the server is left with bob's post alone.
        actions(posts, 0).getChildAt(2).performClick();
        LoginSteps.waitFor("the post to go", posts.alldata::isEmpty);
        assertEquals(java.util.Collections.singletonList(his), me.posts);
    }
}
