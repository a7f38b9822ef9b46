package com.zd.app.zenmelix.buinessdetail.evaluate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zd.app.merchants.MerchantSteps;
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
        server = TestEnv.setUp();
        amy = MerchantSteps.approvedSeller(server);
    }

    /** Nothing in the app starts this screen yet: it is opened as its extra (shopId) asks. */
    @Test
    public void jMerchants25ReadOfflineShopReviews() {
        OrderHandler.Order order = MerchantSteps.paidOrder(server, amy, "bob");
        order.status = 3;
        order.is_eval = 1;
        order.evaluation = "很好用";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class);
        intent.putExtra("shopId", String.valueOf(amy.id));
        EvaluateActivity reviews = LoginSteps.start(intent);
        LoginSteps.waitFor("the reviews", () -> !reviews.mData.isEmpty());
        assertEquals("很好用", reviews.mData.get(0).getComments());
        assertEquals("bob", reviews.mData.get(0).getNickname());
        assertEquals(1, reviews.adapter.getCount());
    }
}
