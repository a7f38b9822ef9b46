/*
 * Robolectric tests for the browsing-history screen, run against the stub server that
 * TestEnv.setUp starts before each test. Each test puts history on the server, signs in, opens
 * History through ActivityRouter by class name, and polls its allitem list until the expected
 * count arrives. The first test also covers edit mode and deletion, reading the result from
 * MeHandler's history map. The second checks that opening a product page adds that product to the
 * history.
 */
package com.zd.app.my.history;

import static org.junit.Assert.assertEquals;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.MeHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private Server server;

    @After
    public void settle() throws Exception {
        // Sleeping gives background request threads time to post their callbacks, and idling the
        // main looper then runs them, so they cannot spill into the next test.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMe47BrowsingHistoryWithDelete() {
        State.User amy = TestEnv.addUser("amy", "13800000047", "secret1");
        MeHandler me = server.area(MeHandler.class);
        // Product 101 is added before 104, yet the assertion below expects 104 at position 0, so
        // the screen must list the later entry first.
        me.addHistory(amy, "101", "星河手机 X1", "1999.00");
        me.addHistory(amy, "104", "纯棉T恤", "59.00");
        LoginSteps.login("amy", "secret1");

        History history = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.history.History"));
        LoginSteps.waitFor("the history", () -> history.allitem.size() == 2);
        assertEquals("纯棉T恤", history.allitem.get(0).getProduct_name());
        assertEquals(android.view.View.VISIBLE, history.titleBarView.mRightText.getVisibility());
        assertEquals("编辑", history.titleBarView.mRightText.getText().toString());
        history.titleBarView.mRightText.performClick();
        assertEquals("edit mode shows the delete bar", android.view.View.VISIBLE, history.btm.getVisibility());
        // Checking row 0 (product 104) and tapping delete should leave only 101 in amy's
        // server-side history, which the last assertion reads.
        history.allitem.get(0).setCheck(true);
        history.findViewById(com.zongdashangcheng.app.R.id.delete).performClick();
        LoginSteps.waitFor("the delete", () -> me.history.get(amy.id).size() == 1);
        assertEquals("101", me.history.get(amy.id).get(0).get("product_id").getAsString());
    }
    /** A product looked at in the mall (its page while signed in) is in the history the mall service lists. */
    @Test
    public void jMall33ViewedProductIsInTheHistory() {
        TestEnv.addUser("amy", "13800000033", "secret1");
        LoginSteps.login("amy", "secret1");
        android.content.Intent product = new android.content.Intent(RuntimeEnvironment.getApplication(), com.zd.app.mall.CommodityDetails.class);
        product.putExtra("productId", "105");
        com.zd.app.mall.CommodityDetails page = LoginSteps.start(product);
        // mProductInfo becomes non-null once the product page has loaded, which is the point at
        // which the view should be recorded.
        LoginSteps.waitFor("the product", () -> page.mProductInfo != null);

        History history = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.history.History"));
        LoginSteps.waitFor("the history", () -> history.allitem.size() == 1);
        assertEquals("防风外套", history.allitem.get(0).getProduct_name());
    }
}
