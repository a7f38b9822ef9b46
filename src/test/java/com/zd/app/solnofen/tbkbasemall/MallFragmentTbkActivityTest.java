/*
 * Tests the mall home screen. setUp only resets the environment through TestEnv, and each test
 * calls TbkSteps.loggedIn itself before opening the home. The first test checks the first page's
 * content, loads the second page through the pull-to-load listener, and checks that search starts
 * MySearch. The second test checks that the cart icon's web intent carries the logged-in account's
 * token.
 */
package com.zd.app.solnofen.tbkbasemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zd.app.solnofen.TbkSteps;
import com.zd.app.solnofen.malltab.MySearch;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MallFragmentTbkActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    /** The home shows the banner, menu, categories and "you like" two per row; scrolling to the end loads the next page. */
    @Test
    public void jTbk01OpenHome() {
        TbkSteps.loggedIn();
        MallFragmentTbkActivity home = TbkSteps.openHome();
        assertEquals(3, home.gridviewList.size());
        assertEquals("女装", home.gridviewList.get(0).getName());
        LoginSteps.waitFor("the banner", () -> home.studyImageCycleView.mAdverts.size() == 1);
        assertEquals(4, home.mMenuPager.mItems.size());
        assertEquals(10, home.likeList.size());
        // The 10 liked items are shown two per row, which makes 5 rows.
        assertEquals(5, home.youLikeList.size());

        // The load-more listener is invoked directly. The second page adds 2 items, so there are
        // 12 items and 6 rows.
        home.ptrl.mListener.onLoadMore(home.ptrl);
        LoginSteps.waitFor("the second page", () -> home.likeList.size() == 12);
        assertEquals(6, home.youLikeList.size());
        assertEquals("5012", home.youLikeList.get(5).getYouLikeList1().getItemid());

        home.search.performClick();
        assertEquals(MySearch.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cart icon opens the shopping helper chat page with the user's token. */
    @Test
    public void jTbk12ShoppingHelper() {
        TbkSteps.loggedIn();
        MallFragmentTbkActivity home = TbkSteps.openHome();
        home.mShopingCarImg.performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("com.zd.app.my.Web", web.getComponent().getClassName());
        // The token is read from AccountManager, so the url must carry whatever token the login
        // stored.
        String token = lib.core.app.AccountManager.getInstance().getUserInfo().getAccessToken();
        assertTrue(web.getStringExtra("url").endsWith("wap/#chat/detail/robot?device=" + token));
        assertEquals("购物助手", web.getStringExtra("title"));
    }
}
