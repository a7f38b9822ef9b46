/*
 * Tests of the seller centre's own screens, run against the server with a seller approved in
 * setUp: the operation report, the goods-payment wallet, the refund overview and list with its
 * filter screen, the industry pick in the shop application, and the withdraw tile. Each test sets
 * up orders or refunds through the server's handlers, opens a centre tile and checks what the
 * screen shows. Screens started for a result are launched from the recorded intent and their
 * result is handed back. The filter and pickDate helpers drive the refund filter screen and its
 * date picker.
 */
package com.zd.app.merchants.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.merchants.MerchantSteps;
import com.zd.app.merchants.R;
import com.zd.app.merchants.fragment.LoanWalletFragment;
import com.zd.app.merchants.ui.home.BusinessActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MerchantsHandler;
import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.State;

/** The seller centre's own screens: report, goods-payment wallet, refunds overview. */
@RunWith(RobolectricTestRunner.class)
public class SellerCentreTest {
    private Server server;
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        // The seller whose centre tiles are opened; orders are made from the buyer "bob" to this
        // seller.
        amy = MerchantSteps.approvedSeller(server);
    }

    @Test
    public void jMerchants21ViewOperationReport() {
        // One paid order gives the report one order and its 1999.00 sum.
        MerchantSteps.paidOrder(server, amy, "bob");
        OperationReport report = MerchantSteps.tile(MerchantSteps.TILE_REPORT);
        LoginSteps.waitFor("the report", () -> !report.column.isEmpty());
        // The report has seven metric tiles, laid out before the counts are read.
        LoginSteps.waitFor("the metric tiles laid out", () -> report.gridview.getChildCount() == 7 && report.gridview.getHeight() > 0);
        assertEquals("1", report.dingdanTextView.getText().toString());
        // the tile "waiting to ship" (5th) counts the paid order
        assertEquals("1", report.column.get(4).getNum());
        // The seventh tile holds the money sum of the paid order.
        assertEquals("1999.00", report.column.get(6).getNum());
        assertEquals(7, report.mDataPageView.size());
    }

    @Test
    public void jMerchants22ViewGoodsPaymentWallet() {
        OrderHandler.Order order = MerchantSteps.paidOrder(server, amy, "bob");
        // With status 3 set on the order, the wallet lists it as one goods-payment record.
        order.status = 3;
        LoanWallet wallet = MerchantSteps.tile(MerchantSteps.TILE_WALLET);
        LoanWalletFragment all = (LoanWalletFragment) wallet.fragmentList.get(0);
        LoginSteps.waitFor("the wallet records", () -> all.allitem.size() == 1);
        LoginSteps.waitFor("the record rows laid out", () -> all.listview.getChildCount() == 1 && all.listview.getHeight() > 0);
        assertEquals("1999.00", wallet.totalmoneyTextView.getText().toString());
        assertEquals("订单" + order.orderNo + "货款", all.allitem.get(0).getRemark());
        // A row reads the order time (w_time in seconds, multiplied by 1000 for milliseconds)
        // formatted to the minute, two spaces, the remark, two spaces, then the amount.
        assertEquals(app.util.DateUtils.formatDateMinute(order.w_time * 1000L) + "  订单" + order.orderNo + "货款  1999.00",
                ((android.widget.TextView) ((android.view.ViewGroup) all.listview.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void jMerchants15SeeRefunds() {
        MerchantsHandler merchants = server.area(MerchantsHandler.class);
        OrderHandler.Order order = MerchantSteps.paidOrder(server, amy, "bob");
        MerchantsHandler.Refund refund = merchants.askRefund(order, "不想要了", false);
        // two older refunds, asked 5 and 20 days ago
        OrderHandler.Order order2 = MerchantSteps.paidOrder(server, amy, "bob");
        MerchantsHandler.Refund refund2 = merchants.askRefund(order2, "发错货了", false);
        // Refund times are in seconds, 86400 per day, so this request now dates from 5 days back.
        refund2.time -= 5 * 86400;
        // A third refund, 20 days old, which the date filter below must leave out.
        merchants.askRefund(MerchantSteps.paidOrder(server, amy, "bob"), "不想要了", false).time -= 20 * 86400;
        Retreat overview = MerchantSteps.tile(MerchantSteps.TILE_REFUNDS);
        LoginSteps.waitFor("the refund overview", () -> "3".equals(overview.numTextView.getText().toString()));
        overview.numTextView.performClick();
        RetreatList list = LoginSteps.next(overview);
        LoginSteps.waitFor("the waiting refunds", () -> list.datalist.size() == 3);
        // The newest refund, asked today, is listed first.
        assertEquals(refund.refundNo, list.datalist.get(0).getRefund_no());
        assertEquals("bob", list.datalist.get(0).getBuyer_username());
        assertEquals(overview.getString(R.string.app_string_348), list.titleBarView.mTitle.getText().toString());
        // the filter: a refund number that matches none empties the list
        assertEquals(android.view.View.VISIBLE, list.titleBarView.mRightText.getVisibility());
        assertEquals("筛选", list.titleBarView.mRightText.getText().toString());
        // A refund number that matches none empties the list and shows the empty-state view.
        filter(list, f -> f.tuikuanEditText.setText("R999999"));
        LoginSteps.waitFor("the filtered list", () -> list.datalist.isEmpty() && list.no.getVisibility() == android.view.View.VISIBLE);
        // an order's number lists that order's refund only
        filter(list, f -> f.dingdanEditText.setText(order.orderNo));
        LoginSteps.waitFor("the order's refund", () -> list.datalist.size() == 1);
        assertEquals(refund.refundNo, list.datalist.get(0).getRefund_no());
        // the dates 7 to 3 days ago, picked on the screen: the refund of 5 days ago only
        filter(list, f -> {
            pickDate(f, f.qishitime, -7);
            pickDate(f, f.jiezhitime, -3);
        });
        LoginSteps.waitFor("the refunds of those days", () -> list.datalist.size() == 1 && !order.orderNo.equals(list.datalist.get(0).getOrder_no()));
        assertEquals(refund2.refundNo, list.datalist.get(0).getRefund_no());
    }

    /** Taps 筛选 on the refund list, fills its filter screen and confirms. */
    private static void filter(RetreatList list, java.util.function.Consumer<Screen> fill) {
        list.titleBarView.mRightText.performClick();
        Intent asked = shadowOf(list).getNextStartedActivity();
        Screen filter = LoginSteps.start(asked);
        fill.accept(filter);
        assertEquals(android.view.View.VISIBLE, filter.findViewById(R.id.okButton).getVisibility());
        filter.findViewById(R.id.okButton).performClick();
        shadowOf(list).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    /** Taps a date field of the filter screen and picks the day that many days from today. */
    private static void pickDate(Screen filter, android.widget.TextView field, int days) {
        assertEquals(android.view.View.VISIBLE, field.getVisibility());
        field.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, days);
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), field.getText().toString());
    }

    @Test
    public void jMerchants05PickAnIndustry() {
        // A user with no shop yet, so the centre offers the shop application.
        TestEnv.addUser("cat", "13800000102", "secret3");
        LoginSteps.login("cat", "secret3");
        BusinessActivity centre = LoginSteps.start(com.zd.app.ActivityRouter.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "com.zd.app.merchants.ui.home.BusinessActivity"));
        // ruzhudata is set once the application state has loaded, and only then is approve tapped.
        LoginSteps.waitFor("the application state", () -> centre.ruzhudata != null);
        centre.approve.performClick();
        ApplicationStoreActivity form = LoginSteps.next(centre);
        form.findViewById(R.id.hangye).performClick();
        // The industry screen is started for a result, so its intent is taken from
        // getNextStartedActivityForResult.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        IndustryActivity industries = LoginSteps.start(asked);
        LoginSteps.waitFor("the industries", () -> !industries.mSeachData.isEmpty());
        assertEquals(2, industries.mSeachData.size());
        // Typing "零" narrows the two industries to the one whose name matches.
        industries.seach.setText("零");
        assertEquals(1, industries.mSeachData.size());
        industries.listview.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(industries).getResultCode());
        // The industry screen's result fills both the shown name and the hidden id on the form.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(industries).getResultIntent());
        assertEquals("零售", form.hangyeTextView.getText().toString());
        assertEquals("2", form.hangyeID);
    }

    @Test
    public void jMerchants23WithdrawGoodsPayment() {
        // not yet verified as a real person: the centre asks for it first
        amy.profile.addProperty("approve_user", -1);
        // openCentre is called again after each profile change, so every centre reads the current
        // verification state.
        BusinessActivity centre = MerchantSteps.openCentre();
        LoginSteps.waitFor("the user's verification state", () -> centre.approveState == -1);
        centre.gridview.performItemClick(null, MerchantSteps.TILE_WITHDRAW, MerchantSteps.TILE_WITHDRAW);
        app.common.core.ui.dialog.ConfirmDialog ask = (app.common.core.ui.dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.mConfirmView.performClick();
        assertEquals("com.zd.app.my.authentication.AuthenticationMVVM", shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        // With approve_user 1, the withdraw tile opens Withdrawals directly.
        amy.profile.addProperty("approve_user", 1);
        BusinessActivity verified = MerchantSteps.openCentre();
        LoginSteps.waitFor("the user's verification state", () -> verified.approveState == 1);
        verified.gridview.performItemClick(null, MerchantSteps.TILE_WITHDRAW, MerchantSteps.TILE_WITHDRAW);
        Intent withdraw = shadowOf(verified).getNextStartedActivity();
        assertEquals("com.zd.app.my.Withdrawals", withdraw.getComponent().getClassName());
        // The withdrawal is for the goods-payment wallet, "s_money".
        assertEquals("s_money", withdraw.getStringExtra("wallet_type"));
    }
}
