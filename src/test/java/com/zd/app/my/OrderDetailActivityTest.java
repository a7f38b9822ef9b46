/*
 * Checks that the order detail screen, started with the id of an order created on the server
 * before login, loads and shows that order's number; there is no assertion beyond the wait for the
 * number to appear.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
public class OrderDetailActivityTest {
    private Server server;

    /**
     * Waits 300 ms and runs the main looper after each test, so replies still in flight reach this
     * test's screens.
     */
    @After
    public void settle() throws Exception {
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMe09ViewAnOrdersDetail() {
        State.User amy = TestEnv.addUser("amy", "13800000009", "secret1");
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{"102", "星河手机 Lite", "999.00", "1"});
        OrderHandler.Order o = server.area(OrderHandler.class).create(amy, "501", "星河数码旗舰店", lines);
        LoginSteps.login("amy", "secret1");

        // The screen is started by its class here, not through ActivityRouter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.KEY_PARAMS_ID, o.id);
        OrderDetailActivity detail = LoginSteps.start(intent);
        LoginSteps.waitFor("the order", () -> o.orderNo.equals(detail.mOrderNo.getText().toString()));
    }
}
