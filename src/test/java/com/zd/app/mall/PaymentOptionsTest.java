/*
 * Runs the payment-options screen against the test server. setUp registers a buyer, gives it an
 * encoded pay password, logs it in, credits 5000 to its money wallet and creates a one-item order
 * priced 1999.00. payWith opens the screen for that order, selects the first balance-wallet row,
 * presses pay and answers the pay-password dialog. The passing test checks the labels, that the
 * order reaches status 1, that the balance falls to 3001.00 and that the screen closes. The
 * wrong-password test checks that the order stays at status 0 and the balance stays at 5000. Both
 * tests read the order and buyer fields that setUp fills.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zd.app.shop.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Collections;

import app.util.crypto.PasswordEncoder;
import lib.core.app.widget.dialog.PayPwdDialog;
import stubserver.OrderHandler;
import stubserver.State;
import stubserver.WalletHandler;

@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsTest {
    private State.User buyer;
    private OrderHandler.Order order;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        buyer = TestEnv.addUser("buyer1", "13900000001", "secret12");
        // The server keeps only the encoded form, so a payment succeeds only if the typed password
        // encodes to the same value. "123456" matches it and "654321" does not.
        buyer.payPasswd = PasswordEncoder.encode("123456");
        LoginSteps.startApp();
        LoginSteps.login("buyer1", "secret12");
        // 5000 is credited so that paying 1999 leaves 5000 − 1999 = 3001.00, the balance the
        // paying test expects.
        TestEnv.server().area(WalletHandler.class).book(buyer, "money", new BigDecimal("5000"), "recharge", "test");
        order = TestEnv.server().area(OrderHandler.class).create(buyer, "501", "星河数码旗舰店",
                Collections.singletonList(new String[]{"101", "星河手机 X1", "1999.00", "1"}));
    }

    /** Opens the cashier for the order, picks the balance wallet and pays with the pay password. */
    private PaymentOptions payWith(String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentOptions.class);
        intent.putExtra(PaymentOptions.KEY_PARAMS_ID, order.id);
        intent.putExtra(PaymentOptions.KEY_PARAMS_MONEY, "1999");
        PaymentOptions activity = LoginSteps.start(intent);
        // mWalletMap is filled only after the pay rules come back from the server. Calling
        // get("1") before key "1" exists would return null and the next steps would fail.
        LoginSteps.waitFor("the pay rule", () -> activity.mWalletMap.containsKey("1"));
        // A width above zero means a layout pass has run. Only then do the row and its labels have
        // real sizes for assertShown to measure.
        LoginSteps.waitFor("the wallets laid out", () -> activity.mWalletMap.get("1").get(0).checkBox.getWidth() > 0);
        View balanceRow = (View) activity.mWalletMap.get("1").get(0).checkBox.getParent();
        while (!balanceRow.hasOnClickListeners()) balanceRow = (View) balanceRow.getParent();
        balanceRow.performClick();
        activity.findViewById(R.id.pay).performClick();
        // The dialog appears only after the pay click is handled, so the test waits for the latest
        // dialog to be a PayPwdDialog before casting it.
        LoginSteps.waitFor("the pay password dialog", () -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
        PayPwdDialog dialog = (PayPwdDialog) ShadowDialog.getLatestDialog();
        dialog.mPwd.setText(password);
        dialog.mConfirm.performClick();
        return activity;
    }

    /** The label spans most of the cashier's width beside its icon and box, so its words show whole. */
    private static void assertShown(PaymentOptions activity, View row, int id) {
        TextView label = row.findViewById(id);
        // Integer division sets the bar: if mWalletLayout is 1080 wide, the label must be wider
        // than 540 and taller than 0.
        assertTrue(label.getText() + " shown whole", label.getHeight() > 0 && label.getWidth() > activity.mWalletLayout.getWidth() / 2);
    }

    @Test
    public void jMall18PayOrderFromWallet() {
        PaymentOptions activity = payWith("123456");
        assertEquals("支付方式", activity.titleBarView.mTitle.getText().toString());
        assertEquals("发货后7天自动确认收货", activity.descTextView.getText().toString());
        View balance = (View) activity.mWalletMap.get("1").get(0).checkBox.getParent();
        assertShown(activity, balance, R.id.guanxi);
        View alipay = (View) activity.mWalletMap.get(activity.THIRD_PAY_RULE_ID).get(0).checkBox.getParent();
        assertEquals("支付宝", ((TextView) alipay.findViewById(R.id.name)).getText().toString());
        assertShown(activity, alipay, R.id.name);
        // The order starts at status 0 and moves to 1 once the payment is accepted. Polling allows
        // for the asynchronous call to finish.
        LoginSteps.waitFor("the order paid", () -> order.status == 1);
        assertEquals(new BigDecimal("3001.00"), TestEnv.server().area(WalletHandler.class).balance(buyer, "money"));
        LoginSteps.waitFor("the cashier closed", activity::isFinishing);
    }

    @Test
    public void wrongPayPasswordLeavesOrderUnpaid() {
        payWith("654321");
        // A refusal counts as soon as there is no dialog or the latest one is no longer showing.
        LoginSteps.waitFor("the refusal", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest == null || !latest.isShowing();
        });
        // An always-true wait repeated twenty times gives any queued work a chance to run. A late
        // payment would then show up before status and balance are checked.
        for (int i = 0; i < 20; i++) LoginSteps.waitFor("idle", () -> true);
        assertEquals(0, order.status);
        // compareTo is used because BigDecimal.equals also compares scale: 5000 and 5000.00 are
        // unequal under equals but compare as 0.
        assertTrue(TestEnv.server().area(WalletHandler.class).balance(buyer, "money").compareTo(new BigDecimal("5000")) == 0);
    }
}
