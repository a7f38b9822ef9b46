/*
 * Tests the confirm-order screen opened for two units of spec 1011 at 1999.00 each. The first test
 * adds a default address and a coupon (20 off over 100), waits for the preview, picks the coupon
 * in the YouHuiQuanDialog and checks the total drop from 3998 to 3978. It then submits and checks
 * the created order, the PaymentOptions extras and that the coupon is used. The second test
 * submits with no address and expects the no-address toast and no order on the server.
 */
package com.zd.app.mall.confirmorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zd.app.mall.MallSteps;
import com.zd.app.mall.PaymentOptions;
import com.zd.app.mall.dialog.YouHuiQuanDialog;
import com.zd.app.shop.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MallHandler;
import stubserver.OrderHandler;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderNewActivityTest {
    private State.User buyer;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        // The double-tap guard remembers the last tap across tests in this JVM.
        common.core.app.util.ClickUtil.lastClickTime = 0;
        buyer = TestEnv.addUser("buyer1", "13900000001", "secret12");
        LoginSteps.startApp();
        LoginSteps.login("buyer1", "secret12");
    }

    /**
     * Shared opener for both tests. It waits until the preview has one item group, so callers can
     * read the screen at once.
     */
    private ConfirmOrderNewActivity open() {
        // As the cart's settle button or "buy now" starts it: two units of spec 1011 (1999.00 each).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderNewActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("ext_ids", "1011");
        intent.putExtra("nums", "2");
        ConfirmOrderNewActivity activity = LoginSteps.start(intent);
        LoginSteps.waitFor("order preview", () -> activity.allitem.size() == 1);
        return activity;
    }

    /** With the default address and a coupon chosen, "go" creates the order less the coupon and opens the cashier for it. */
    @Test
    public void jMall15ConfirmAndSubmitOrder() {
        MallHandler mall = TestEnv.server().area(MallHandler.class);
        mall.addAddress(buyer, "张三", "13900000001", "广东", "深圳", "南山", "科技园1号");
        // "20" and "100" give a coupon of 20 off a spend of 100, which is later shown as
        // 满100.00减20.00.
        MallHandler.Coupon coupon = mall.addCoupon(buyer, "20", "100");
        ConfirmOrderNewActivity activity = open();
        // Waits for the default address id, the coupon row and at least two drawn list children,
        // so the preview has fully loaded before the total is read.
        LoginSteps.waitFor("default address and the coupons", () -> activity.address_id != null && !activity.address_id.isEmpty()
                && activity.rlQuan.getVisibility() == View.VISIBLE && activity.listview.getHeight() > 0 && activity.listview.getChildCount() >= 2);
        // 3998 = 2 × 1999.00, the total before any coupon.
        assertEquals("3998", ((TextView) activity.findViewById(R.id.allmoney)).getText().toString());

        activity.rlQuan.performClick();
        // The dialog fragment is only committed by the click. Running pending transactions adds
        // it, so findFragmentByTag("quan") can find it.
        activity.getSupportFragmentManager().executePendingTransactions();
        YouHuiQuanDialog coupons = (YouHuiQuanDialog) activity.getSupportFragmentManager().findFragmentByTag("quan");
        LoginSteps.waitFor("the coupon list", () -> coupons.listView != null && coupons.listView.getChildCount() == 2);
        // Child 1 is the row holding the coupon added above. Its check box selects that coupon,
        // and btWanCheng confirms the choice.
        coupons.listView.getChildAt(1).findViewById(R.id.cbCheck).performClick();
        coupons.btWanCheng.performClick();
        assertEquals("满100.00减20.00", activity.tvQuanName.getText().toString());
        // 3998 − 20 = 3978: the coupon is taken off the displayed total.
        assertEquals("3978", ((TextView) activity.findViewById(R.id.allmoney)).getText().toString());

        assertEquals(activity.getString(R.string.confirmorder_go), ((TextView) activity.findViewById(R.id.go)).getText().toString());
        activity.findViewById(R.id.go).performClick();
        Intent pay = MallSteps.startedActivity(activity, PaymentOptions.class);
        OrderHandler orders = TestEnv.server().area(OrderHandler.class);
        assertEquals(1, orders.orders.size());
        OrderHandler.Order order = orders.orders.values().iterator().next();
        assertEquals(order.id, pay.getStringExtra(PaymentOptions.KEY_PARAMS_ID));
        // The cashier receives the amount with two decimals, "3978.00", the same value stored as
        // the order's sellPriceTotal.
        assertEquals("3978.00", pay.getStringExtra(PaymentOptions.KEY_PARAMS_MONEY));
        assertEquals("3978.00", order.sellPriceTotal);
        assertEquals(0, order.status);
        // Creating the order marks the chosen coupon as used on the server, even though the order
        // is still unpaid at status 0.
        assertTrue(coupon.used);
    }

    /** Without an address nothing is ordered. */
    @Test
    public void submitWithoutAddressIsRefused() {
        ConfirmOrderNewActivity activity = open();
        activity.findViewById(R.id.go).performClick();
        // The toast is posted after the click, so the test waits for its text to match noaddress
        // before asserting it.
        LoginSteps.waitFor("the refusal", () -> activity.getString(R.string.noaddress).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.noaddress), ShadowToast.getTextOfLatestToast());
        // No order may exist, which shows the refusal happened before any request to create one.
        assertTrue(TestEnv.server().area(OrderHandler.class).orders.isEmpty());
    }
}
