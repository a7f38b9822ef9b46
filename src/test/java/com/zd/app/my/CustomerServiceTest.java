/*
 * Opens the customer service screen from the second row of the Me menu and checks that its first
 * contact is the online service entry, whose phone button starts a dial intent for the shown
 * number.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000050", "secret1");
        LoginSteps.login("amy", "secret1");
    }

    @Test
    public void jMe50CallCustomerService() {
        // Menu positions count from zero, so 1 is the second row.
        CustomerService service = MyPatternTest.openFromMeMenu(1);
        // The adapter is only set once the contacts have loaded, so its presence marks the end of
        // the load.
        LoginSteps.waitFor("the contacts", () -> service.mAdapter != null);
        View row = service.mAdapter.getView(0, null, new FrameLayout(service));
        assertEquals("在线客服", ((TextView) row.findViewById(R.id.customer_name)).getText().toString());

        row.findViewById(R.id.customer_call_phone_sys).performClick();
        // ACTION_DIAL opens the dialer with the number filled in, so no call permission is
        // involved.
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
