package com.zd.app.my.fragment.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.zd.app.ActivityRouter;
import com.zd.app.my.Orders;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.common.core.ui.dialog.ConfirmDialog;
import app.util.crypto.PasswordEncoder;
import lib.core.app.widget.dialog.PayPwdDialog;
import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

@RunWith(RobolectricTestRunner.class)
public class OrdersFragmentTest {
    private Server server;
    private OrderHandler orders;
    private State.User amy;

    /** Lets the replies still on their way reach this test's screens, not the next test's. */
    @After
    public void settle() throws Exception {
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        orders = server.area(OrderHandler.class);
        amy = TestEnv.addUser("amy", "13800000002", "secret1");
        amy.payPasswd = PasswordEncoder.encode("123456");
        LoginSteps.login("amy", "secret1");
        // the main screen the login opened is not part of these steps
        while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private OrderHandler.Order order(int status) {
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{"104", "纯棉T恤", "59.00", "2"});
        OrderHandler.Order o = orders.create(amy, "502", "云裳服饰店", lines);
        o.status = status;
        o.statusname = OrderHandler.STATUS_NAMES[status];
        return o;
    }

    /** The orders screen on a tab ("pd", as the Me tab opens it), its page loaded. */
    private OrdersFragment tab(int page) {
        Intent intent = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.Orders");
        intent.putExtra("pd", page);
        Orders screen = LoginSteps.start(intent);
        OrdersFragment fragment = screen.fragmentList.get(page);
        LoginSteps.waitFor("the orders of the tab", () -> fragment.rootView != null && !fragment.mIsLoading && !fragment.data.isEmpty());
        return fragment;
    }

    /** Taps a button of the first row. */
    private void tap(OrdersFragment fragment, int id) {
        View row = fragment.adapter.getView(0, null, fragment.listview);
        row.findViewById(id).performClick();
    }

    @Test
    public void jMe02ListOrdersByStatus() {
        order(0);
        order(1);
        order(2);
        OrdersFragment all = tab(0);
        assertEquals(3, all.data.size());
        OrdersFragment waitSend = tab(2);
        assertEquals(1, waitSend.data.size());
        assertEquals(1, waitSend.data.get(0).status);
    }

    @Test
    public void jMe03CancelAnUnpaidOrder() {
        OrderHandler.Order o = order(0);
        OrdersFragment waitPay = tab(1);
        tap(waitPay, R.id.cancel_order_btn);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        LoginSteps.waitFor("the order to close", () -> o.status == 4);
    }

    @Test
    public void jMe05ApplyForARefund() {
        OrderHandler.Order o = order(1);
        OrdersFragment waitSend = tab(2);
        tap(waitSend, R.id.refund_btn);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        LoginSteps.waitFor("the refund", () -> o.status == 7);
        assertEquals("the price is back on the balance", new BigDecimal("118.00"), server.area(WalletHandler.class).balance(amy, "money"));
    }

    @Test
    public void jMe06ConfirmReceiptWithThePayPassword() {
        OrderHandler.Order o = order(2);
        OrdersFragment waitGet = tab(3);
        tap(waitGet, R.id.get_confirm_btn);
        PayPwdDialog pwd = (PayPwdDialog) ShadowDialog.getLatestDialog();
        pwd.mPwd.setText("123456");
        pwd.mConfirm.performClick();
        LoginSteps.waitFor("the receipt", () -> o.status == 3);
    }

    @Test
    public void jMe07RemindTheSeller() {
        OrderHandler.Order o = order(1);
        OrdersFragment waitSend = tab(2);
        tap(waitSend, R.id.notice_send_btn);
        LoginSteps.waitFor("the reminder", () -> o.is_remind == 1);
        LoginSteps.waitFor("the row to be marked", () -> waitSend.data.get(0).is_remind == 1);
    }

    @Test
    public void jMe04PayAnOrderFromTheBalance() {
        server.area(WalletHandler.class).book(amy, "money", new BigDecimal("200"), "recharge", "seed");
        OrderHandler.Order o = order(0);
        OrdersFragment waitPay = tab(1);
        tap(waitPay, R.id.pay_btn);
        com.zd.app.mall.PaymentOptions cashier = LoginSteps.next(waitPay.getActivity());
        LoginSteps.waitFor("the pay rules", () -> cashier.mPayRule != null && !cashier.mWalletMap.isEmpty());
        android.widget.CheckBox balance = null;
        for (com.zd.app.mall.PaymentOptions.WalletItem item : cashier.mWalletMap.get("1")) {
            if ("money".equals(item.wallet.type)) balance = item.checkBox;
        }
        View row = balance;
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        cashier.payBtn.performClick();
        LoginSteps.waitFor("the pay password dialog", () -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
        PayPwdDialog pwd = (PayPwdDialog) ShadowDialog.getLatestDialog();
        pwd.mPwd.setText("123456");
        pwd.mConfirm.performClick();
        LoginSteps.waitFor("the payment", () -> o.status == 1);
        // 2 x 59.00 taken from the balance, and recorded as a purchase
        assertEquals(new BigDecimal("82.00"), server.area(WalletHandler.class).balance(amy, "money"));
        assertEquals("pay", server.area(WalletHandler.class).account(amy).records.get(0).type);
        LoginSteps.waitFor("the cashier to close", cashier::isFinishing);
    }
}
