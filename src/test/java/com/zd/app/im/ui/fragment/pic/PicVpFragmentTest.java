/*
 * Checks that the picture pager, opened from one stored chat picture, pages through that chat's
 * pictures only and starts on the tapped one. The pictures go straight into the local database and
 * the pager is started from the second of them. The test waits for the adapter before it reads the
 * count, the position and the picture list.
 */
package com.zd.app.im.ui.fragment.pic;

import static org.junit.Assert.assertEquals;

import com.zd.app.im.model.entity.ImPic;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.im.database.DatabaseProvider;

/** The chat's pictures in a pager, opened on the picture that was tapped. */
@RunWith(RobolectricTestRunner.class)
public class PicVpFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("rhea", "13800000441", "secret44");
        LoginSteps.login("rhea", "secret44");
    }

    /**
     * Inserts the picture through the DAO and hands back the same entity, which the test later
     * passes to the pager's intent.
     */
    private static ImPic store(String chatId, String url) {
        ImPic pic = new ImPic();
        pic.chatId = chatId;
        pic.url = url;
        DatabaseProvider.getDaoSession().getImPicDao().insert(pic);
        return pic;
    }

    @Test
    public void jIm44SwipeThroughChatPictures() {
        store("c44", "/pics/one.png");
        ImPic second = store("c44", "/pics/two.png");
        store("c44", "/pics/three.png");
        // This picture belongs to another chat, so the pager's count must be 3 and not 4.
        store("other", "/pics/elsewhere.png");

        PicVpFragment pager = LoginSteps.fragment(LoginSteps.start(
                PicVpFragment.getPicIntent(RuntimeEnvironment.getApplication(), second)));
        LoginSteps.waitFor("the conversation's pictures", () -> pager.mShowPicVp.getAdapter() != null);
        assertEquals(3, pager.mShowPicVp.getAdapter().getCount());
        // The tapped picture was the second stored for the chat, so the pager opens at index 1:
        // one is at 0, two at 1 and three at 2.
        assertEquals(1, pager.mShowPicVp.getCurrentItem());
        pager.mShowPicVp.setCurrentItem(2);
        LoginSteps.waitFor("the next picture", () -> pager.mShowPicVp.getCurrentItem() == 2);
        assertEquals("/pics/three.png", pager.mPics.get(2).getUrl());
    }
}
