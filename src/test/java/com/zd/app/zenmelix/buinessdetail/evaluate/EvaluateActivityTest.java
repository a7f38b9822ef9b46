/*
 * Checks under Robolectric that the review screen, opened directly with a shopId extra, lists one
 * review taken from an order in the backend's state. The order is placed by bob at amy's shop and
 * then marked as reviewed.
 */
package com.zd.app.zenmelix.buinessdetail.evaluate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {
    private Server server;
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        // The returned Server is kept so the test can reach its OrderHandler area and create
        // orders directly.
        server = TestEnv.setUp();
        LoginSteps.startApp();
        // Amy's id, as text, is both the order's shop and the screen's shopId extra, so the two
        // must match for the review to appear.
        amy = TestEnv.addUser("amy", "13800000101", "secret1");
    }

    /** Nothing in the app starts this screen yet: it is opened as its extra (shopId) asks. */
    @Test
    public void jMerchants25ReadOfflineShopReviews() {
        State.User bob = TestEnv.addUser("bob", "13900000101", "secret2");
        OrderHandler.Order order = server.area(OrderHandler.class).create(bob, String.valueOf(amy.id), "Amy的小店",
                java.util.Collections.singletonList(new String[]{"101", "星河手机 X1", "1999.00", "1"}));
        // These fields are set straight on the server's order record, so the review exists before
        // the screen asks for it.
        order.status = 3;
        order.is_eval = 1;
        order.evaluation = "很好用";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class);
        intent.putExtra("shopId", String.valueOf(amy.id));
        EvaluateActivity reviews = LoginSteps.start(intent);
        LoginSteps.waitFor("the reviews", () -> !reviews.mData.isEmpty());
        // Filling mData is not enough: the adapter's rows exist only once the ListView has laid
        // out children with a height.
        LoginSteps.waitFor("the review rows laid out", () -> reviews.listview.getChildCount() > 0 && reviews.listview.getHeight() > 0);
        assertEquals("很好用", reviews.mData.get(0).getComments());
        // The review is credited to the buyer, bob, not to the shop owner.
        assertEquals("bob", reviews.mData.get(0).getNickname());
        assertEquals(1, reviews.adapter.getCount());
    }
}
