/*
 * Robolectric tests for the quick-pay records screen. Setup creates a buyer with a pay password
 * and a balance of 100 in the stub WalletHandler, plus a seller, then signs the buyer in and
 * drains the started-activity queue. The first test pays 80 from the balance at the cashier. It
 * follows the chain CashierActivity, PaymentOptions, the pay-password dialog and
 * QuikPayRecordActivity, then checks both balances, the record list and the rendered row. The
 * second adds an unpaid quick order straight to MallHandler and checks that the screen lists
 * nothing and shows its no-data view.
 */
package com.zd.app.my.quickpayrecord;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zd.app.ActivityRouter;
import com.zd.app.mall.CashierActivity;
import com.zd.app.mall.PaymentOptions;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import app.util.DateUtils;
import app.util.crypto.PasswordEncoder;
import lib.core.app.widget.dialog.PayPwdDialog;
import stubserver.MallHandler;
import stubserver.State;
import stubserver.WalletHandler;

/** Quick-pay records: what the user paid at a cashier (user/quickorder/GetQuickOrderList, pay=1). */
@RunWith(RobolectricTestRunner.class)
public class QuikPayRecordActivityTest {
    private State.User buyer, seller;
    private WalletHandler wallet;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        buyer = TestEnv.addUser("buyer1", "13900000001", "secret12");
        // Stored in encoded form; the plain 123456 is what the test later types into the
        // pay-password dialog.
        buyer.payPasswd = PasswordEncoder.encode("123456");
        seller = TestEnv.addUser("seller1", "13900000002", "secret12");
        wallet = TestEnv.server().area(WalletHandler.class);
        // This 100 gives the later 20.00 remainder once 80 has been paid.
        wallet.book(buyer, "money", new BigDecimal("100"), "recharge", "seed");
        LoginSteps.startApp();
        LoginSteps.login("buyer1", "secret12");
        // the main screen the login opened is not part of these steps
        while (org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Paying a receiver at the cashier from the balance ends on the records, which list that payment. */
    @Test
    public void jMe45QuickPayRecords() {
        Intent intent = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.mall.CashierActivity");
        intent.putExtra("shopId", "seller1");
        CashierActivity cashier = LoginSteps.start(intent);
        cashier.joinMoney.setText("80");
        cashier.btnSubmit.performClick();
        // The cashier opens the next screen only after the stub answers, so the test polls for a
        // started activity instead of reading it at once.
        LoginSteps.waitFor("the quick order", () -> org.robolectric.Shadows.shadowOf(cashier).peekNextStartedActivity() != null);
        PaymentOptions pay = LoginSteps.next(cashier);
        LoginSteps.waitFor("the pay rules", () -> pay.mPayRule != null && !pay.mWalletMap.isEmpty());
        CheckBox balance = null;
        // Searches the wallets listed under key "1" for the item of type money, the balance funded
        // in setup.
        for (PaymentOptions.WalletItem item : pay.mWalletMap.get("1")) {
            if ("money".equals(item.wallet.type)) balance = item.checkBox;
        }
        // Starts at the checkbox and climbs its parents to the first view with a click listener,
        // which is the row that toggles the choice.
        View row = balance;
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        pay.payBtn.performClick();
        LoginSteps.waitFor("the pay password dialog", () -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
        PayPwdDialog pwd = (PayPwdDialog) ShadowDialog.getLatestDialog();
        pwd.mPwd.setText("123456");
        pwd.mConfirm.performClick();

        // At this point the only quick order in the stub's list is the one the cashier created, so
        // its paid flag shows when the password confirmation went through.
        MallHandler.QuickOrder order = TestEnv.server().area(MallHandler.class).quickOrders.get(0);
        LoginSteps.waitFor("the payment", () -> order.paid);
        // The buyer's 100 minus the 80 paid leaves 20.00.
        assertEquals(new BigDecimal("20.00"), wallet.balance(buyer, "money"));
        assertEquals("the receiver is credited", new BigDecimal("80.00"), wallet.balance(seller, "money"));
        LoginSteps.waitFor("the records screen", () -> org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        QuikPayRecordActivity records = LoginSteps.next(pay);
        // Only paid orders become records, so the one payment gives exactly one entry.
        LoginSteps.waitFor("the records", () -> records.list.size() == 1);
        assertEquals("80.00", records.list.get(0).getMoney());
        assertEquals("seller1", records.list.get(0).getSupply_name());
        assertEquals("80.00", records.mRapidPayBean.getPay_sum());
        assertEquals(View.GONE, records.nodata.getVisibility());
        // the row, below the summary header: one amount and the time as a date
        LoginSteps.waitFor("the row laid out", () -> records.listview.getChildCount() == 2);
        // Child 0 is the summary header, so the row is child 1. Its expected text is the receiver,
        // two spaces and the amount, then a newline and the order time. The time is stored in
        // seconds, so it is multiplied by 1000 to give milliseconds for DateUtils.formatDateTime.
        assertEquals("seller1  80.00\n" + DateUtils.formatDateTime(order.time * 1000L),
                ((TextView) records.listview.getChildAt(1)).getText().toString());
    }

    /** A quick order created but never paid is not a record. */
    @Test
    public void jMe45UnpaidQuickOrderIsNotListed() {
        // Built by hand and added to the stub directly; its paid flag is never set.
        MallHandler.QuickOrder order = new MallHandler.QuickOrder();
        order.id = 5;
        order.buyerId = buyer.id;
        order.receiver = "seller1";
        order.receiverName = "seller1";
        order.total = new BigDecimal("30.00");
        order.fixed = BigDecimal.ZERO;
        TestEnv.server().area(MallHandler.class).quickOrders.add(order);
        QuikPayRecordActivity records = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.quickpayrecord.QuikPayRecordActivity"));
        // A non-null mRapidPayBean shows the response has arrived, so the empty list that follows
        // is the server's answer and not a screen still loading.
        LoginSteps.waitFor("the records", () -> records.mRapidPayBean != null);
        assertEquals(0, records.list.size());
        assertEquals(View.VISIBLE, records.nodata.getVisibility());
    }
}
