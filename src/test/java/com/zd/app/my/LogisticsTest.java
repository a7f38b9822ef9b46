/*
 * Checks the shipment tracking screen for a shipped order. setUp only starts the app; the test
 * itself adds amy, creates a one-item order from shop 501, sets its status and ships it with a
 * carrier and tracking number, then logs in and opens the tracking screen with the order id. The
 * screen must show the tracking number, the carrier and a single tracking step.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {
    /**
     * Kept from setUp so the test can reach the server's order area.
     */
    private Server server;

    /** Lets the replies still on their way reach this test's screens, not the next test's. */
    @After
    public void settle() throws Exception {
        // The sleep gives replies still in flight time to arrive; idle() then runs their callbacks
        // on the main looper before the next test rebuilds the environment.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMe10TrackAShipment() {
        State.User amy = TestEnv.addUser("amy", "13800000010", "secret1");
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{"103", "降噪耳机 Pro", "399.00", "1"});
        OrderHandler orders = server.area(OrderHandler.class);
        OrderHandler.Order o = orders.create(amy, "501", "星河数码旗舰店", lines);
        // The status is set by hand before ship() is called.
        o.status = 1;
        orders.ship(o, "顺丰速运", "SF1234567890");
        LoginSteps.login("amy", "secret1");

        Intent intent = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.Logistics");
        intent.putExtra("orderId", o.id);
        Logistics tracking = LoginSteps.start(intent);
        // mData stays null until the tracking reply has been read, so it marks the end of the
        // load.
        LoginSteps.waitFor("the tracking", () -> tracking.mData != null);
        assertEquals("SF1234567890", tracking.no.getText().toString());
        assertEquals("顺丰速运", tracking.company.getText().toString());
        // The test expects exactly one step, the one that shipping the order left.
        assertEquals(1, tracking.allitem.size());
        assertEquals("卖家已发货", tracking.allitem.get(0).context);
    }
}
