/*
 * Opens the seller centre through the router by class name and checks three cases: a user with no
 * application, an approved seller, and a seller under review who owes an entry fee. setUp starts
 * the app and logs in a new user for each test. Each test edits that user's seller record in the
 * stub, then opens a fresh centre to see the change.
 */
package com.zd.app.merchants.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zd.app.ActivityRouter;
import com.zd.app.merchants.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.MerchantsHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class BusinessActivityTest {
    private Server server;
    private MerchantsHandler merchants;
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        merchants = server.area(MerchantsHandler.class);
        // The phone number and password are used only to log in; amy is also the key for the
        // seller record in MerchantsHandler.
        amy = TestEnv.addUser("amy", "13800000101", "secret1");
        LoginSteps.login("amy", "secret1");
    }

    /** The seller centre as the app's "offline" advert link opens it. */
    static BusinessActivity open() {
        // The class name string goes through ActivityRouter, as the advert link does, instead of a
        // direct class reference.
        return LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.merchants.ui.home.BusinessActivity"));
    }

    @Test
    public void jMerchants01OpenSellerCentre() {
        BusinessActivity none = open();
        // Once ruzhudata is set, a user with no application sees the no panel and the approve
        // button, with yes hidden.
        LoginSteps.waitFor("the application state", () -> none.ruzhudata != null);
        assertEquals(View.VISIBLE, none.no.getVisibility());
        assertEquals("商家中心", none.titleBarView.mTitle.getText().toString());
        assertEquals(View.GONE, none.yes.getVisibility());
        assertEquals(View.VISIBLE, none.approve.getVisibility());

        merchants.seller(amy).enter.addProperty("name", "Amy的小店");
        // State "0" plus an approving review makes amy an approved seller, so the new centre
        // builds its tile adapter.
        merchants.seller(amy).state = "0";
        merchants.review(amy, true, "");
        BusinessActivity approved = open();
        LoginSteps.waitFor("the seller grid", () -> approved.adapter != null);
        assertEquals(View.VISIBLE, approved.yes.getVisibility());
        assertEquals("Amy的小店", approved.nameTextView.getText().toString());
        // Ten tiles are asserted; the layout wait that follows checks the grid was measured to a
        // non-zero height.
        assertEquals(10, approved.gridview.getAdapter().getCount());
        LoginSteps.waitFor("the tiles laid out", () -> approved.gridview.getChildCount() > 0);
        assertTrue(approved.gridview.getHeight() > 0);
        // The stub holds no orders, so the order count reads "0".
        assertEquals("0", approved.dingdanTextView.getText().toString());
    }

    @Test
    public void jMerchants03PayStoreEntryFee() {
        // enterFee is set before the centre opens, so the pending seller is offered payment on the
        // approve button.
        merchants.enterFee = "100";
        merchants.seller(amy).enter.addProperty("name", "Amy的小店");
        merchants.seller(amy).state = "0";
        BusinessActivity reviewing = open();
        LoginSteps.waitFor("the application state", () -> reviewing.ruzhudata != null);
        assertEquals("去缴费", reviewing.approve.getText().toString());
        // The empty loop drains every Intent already queued on this activity, so the next one
        // taken is the payment screen.
        while (org.robolectric.Shadows.shadowOf(reviewing).getNextStartedActivity() != null) {
            // screens started before this one (the login's)
        }
        reviewing.approve.performClick();
        LoginSteps.waitFor("the payment screen", () -> org.robolectric.Shadows.shadowOf(reviewing).peekNextStartedActivity() != null);
        android.content.Intent pay = org.robolectric.Shadows.shadowOf(reviewing).getNextStartedActivity();
        assertEquals("com.zd.app.mall.PaymentOptions", pay.getComponent().getClassName());
        assertEquals("ordersPage", pay.getStringExtra("fromPage"));
        String orderId = pay.getStringExtra("id");
        // The fee's order is looked up by the id carried in the payment Intent; its amount is
        // formatted to two decimals.
        assertEquals("100.00", server.area(stubserver.OrderHandler.class).payables.get(orderId).money);
        // paid, and the platform approved meanwhile: back on the centre, the shop shows, no fee asked again
        merchants.review(amy, true, "");
        // RESULT_OK from payment makes the centre reload; the review was approved just before, so
        // it now shows the shop and hides no.
        org.robolectric.Shadows.shadowOf(reviewing).receiveResult(pay, android.app.Activity.RESULT_OK, null);
        LoginSteps.waitFor("the approved shop", () -> reviewing.adapter != null);
        assertEquals(View.GONE, reviewing.no.getVisibility());
    }
}
