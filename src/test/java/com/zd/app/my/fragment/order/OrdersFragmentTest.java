/*
 * Tests the order tabs and each row action against the stub order server. The actions are cancel,
 * refund, confirm receipt, remind, balance payment, contacting the seller, return, rating,
 * follow-up reviews and paying a price difference. Two adapter checks show that a reused row
 * resets for its new item. order creates a two-shirt order with a chosen status, tab opens Orders
 * on a page and waits for its data, and tap builds a row and clicks a view in it. setUp gives amy
 * a pay password, logs her in and discards the activities started so far, and settle drains late
 * replies after each test.
 */
package com.zd.app.my.fragment.order;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zd.app.base.activity.ContentActivity;
import com.zd.app.im.event.Chat;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.my.Evaluate;
import com.zd.app.my.OrderRejectActivity;
import com.zd.app.my.reevaluate.ReEvaluationActivity;
import com.zd.app.pojo.Order;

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
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.common.core.ui.dialog.ConfirmDialog;
import app.order.adapter.SimpleOrderAdapter;
import app.util.crypto.PasswordEncoder;
import lib.core.app.widget.dialog.PayPwdDialog;
import stubserver.CoreHandler;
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
        // Waits 300 ms, then runs the main looper's queued tasks.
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

    /**
     * Each order is one line, product 104, 2 x 59.00 = 118.00, from shop 502; statusname is taken
     * from STATUS_NAMES at the same index so the two fields agree.
     */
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
        // The fragment at the pd index is the tab that was asked for.
        OrdersFragment fragment = screen.fragmentList.get(page);
        // The wait needs rows, so a tab expected to be empty would time out here.
        LoginSteps.waitFor("the orders of the tab", () -> fragment.rootView != null && !fragment.mIsLoading && !fragment.data.isEmpty());
        return fragment;
    }

    /** Taps a button of the first row. */
    private void tap(OrdersFragment fragment, int id) {
        tap(fragment, 0, id);
    }

    private void tap(OrdersFragment fragment, int position, int id) {
        // A null convertView makes a fresh row bound to that position, whose click reaches that
        // order without laying out the ListView.
        View row = fragment.adapter.getView(position, null, fragment.listview);
        row.findViewById(id).performClick();
    }

    @Test
    public void jMe02ListOrdersByStatus() {
        order(0);
        order(1);
        order(2);
        // Tab 0 lists everything; the later tests show that tab n holds status n - 1, so tab 1 is
        // unpaid (0), tab 2 is waiting to ship (1), tab 3 is waiting for receipt (2) and tab 4 is
        // waiting for a rating (3).
        OrdersFragment all = tab(0);
        assertEquals(3, all.data.size());
        OrdersFragment waitSend = tab(2);
        assertEquals(1, waitSend.data.size());
        assertEquals(1, waitSend.data.get(0).status);
    }

    /** The lighter order list: a row reused for an order of another status shows that order's buttons alone. */
    @Test
    public void jMe02SimpleListRowReusedForAnotherStatus() {
        // Two orders with statuses 0 and 4 and empty ext lists.
        List<Order.OrderInfo> list = new ArrayList<>();
        for (int status : new int[]{0, 4}) {
            Order.OrderInfo info = new Order.OrderInfo();
            info.status = status;
            info.ext = new ArrayList<>();
            list.add(info);
        }
        SimpleOrderAdapter adapter = new SimpleOrderAdapter(RuntimeEnvironment.getApplication(), list, 0, null);
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pay_btn).getVisibility());
        // The row built for status 0 is passed back as convertView for status 4, so every button
        // must be reset rather than left visible.
        adapter.getView(1, row, null);
        assertEquals("no pay on a finished order", View.GONE, row.findViewById(R.id.pay_btn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rate_btn).getVisibility());
    }

    @Test
    public void jMe03CancelAnUnpaidOrder() {
        OrderHandler.Order o = order(0);
        OrdersFragment waitPay = tab(1);
        tap(waitPay, R.id.cancel_order_btn);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        // A cancelled unpaid order goes to status 4, the same status as the finished order in the
        // adapter test.
        LoginSteps.waitFor("the order to close", () -> o.status == 4);
    }

    @Test
    public void jMe05ApplyForARefund() {
        OrderHandler.Order o = order(1);
        OrdersFragment waitSend = tab(2);
        tap(waitSend, R.id.refund_btn);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        // Refunding the status 1 order sets status 7 and returns 118.00 to a balance that started
        // empty.
        LoginSteps.waitFor("the refund", () -> o.status == 7);
        assertEquals("the price is back on the balance", new BigDecimal("118.00"), server.area(WalletHandler.class).balance(amy, "money"));
    }

    @Test
    public void jMe06ConfirmReceiptWithThePayPassword() {
        OrderHandler.Order o = order(2);
        OrdersFragment waitGet = tab(3);
        // Confirming receipt opens the pay password dialog directly; status 2 becomes 3.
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
        // The second wait checks the tab's own copy of the order, so the list has to refresh or
        // patch its data.
        LoginSteps.waitFor("the row to be marked", () -> waitSend.data.get(0).is_remind == 1);
    }

    @Test
    public void jMe04PayAnOrderFromTheBalance() {
        // 200 covers the 118.00 order and leaves 82.00.
        server.area(WalletHandler.class).book(amy, "money", new BigDecimal("200"), "recharge", "seed");
        OrderHandler.Order o = order(0);
        OrdersFragment waitPay = tab(1);
        tap(waitPay, R.id.pay_btn);
        com.zd.app.mall.PaymentOptions cashier = LoginSteps.next(waitPay.getActivity());
        LoginSteps.waitFor("the pay rules", () -> cashier.mPayRule != null && !cashier.mWalletMap.isEmpty());
        android.widget.CheckBox balance = null;
        // The wallets of group "1" are searched for the "money" type, whose checkbox is kept.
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
        // The first record on the account is the payment, of type "pay".
        assertEquals("pay", server.area(WalletHandler.class).account(amy).records.get(0).type);
        LoginSteps.waitFor("the cashier to close", cashier::isFinishing);
    }
    /** The contact pop: chat opens the IM conversation with the seller, call dials, SMS writes to the shop's phone. */
    @Test
    public void jMe08ContactTheSeller() {
        order(1);
        // A second status 1 order, the only one with supplyTel; it is row 0, and the phone-less
        // order sits at position 1.
        order(1).supplyTel = "057188886666";
        OrdersFragment waitSend = tab(2);
        // the older order's shop left no phone: only a toast
        tap(waitSend, 1, R.id.contact_seller_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        assertEquals(waitSend.getString(R.string.seller_phone_null), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(waitSend.getActivity()).getNextStartedActivity());

        tap(waitSend, R.id.contact_seller_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        Intent chat = shadowOf(waitSend.getActivity()).getNextStartedActivity();
        // btn1 opens ContentActivity with the conversation fragment's class name and a Chat for
        // shop 502 under its name.
        assertEquals("com.zd.app.im.ui.fragment.conversion.ConversionFragment", chat.getStringExtra(ContentActivity.CLASS));
        Chat peer = chat.getParcelableExtra(ContentActivity.DATA);
        assertEquals("502", peer.id);
        assertEquals("云裳服饰店", peer.title);

        tap(waitSend, R.id.contact_seller_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        Intent dial = shadowOf(waitSend.getActivity()).getNextStartedActivity();
        // With a phone, btn2 dials "tel:" plus the number and btn3 writes to "smsto:" plus the
        // same number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188886666", dial.getDataString());
        tap(waitSend, R.id.contact_seller_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
        assertEquals("smsto:057188886666", shadowOf(waitSend.getActivity()).getNextStartedActivity().getDataString());
    }

    /** A shipped order goes back: a reason from the server's list, the money and a remark. */
    @Test
    public void jMe11ReturnAShippedOrder() {
        OrderHandler.Order o = order(2);
        OrdersFragment waitGet = tab(3);
        tap(waitGet, R.id.return_goods_btn);
        OrderRejectActivity reject = LoginSteps.next(waitGet.getActivity());
        // Waits for the full reason list; picking index 1 sets reasonId "2".
        LoginSteps.waitFor("the reasons", () -> reject.reasons.size() == OrderHandler.REJECT_REASONS.length);
        reject.mReason.setSelection(1);
        LoginSteps.waitFor("the reason picked", () -> "2".equals(reject.reasonId));
        reject.findViewById(R.id.go).performClick();
        assertEquals("no money: refused on the screen", reject.getString(R.string.reject_info_null), ShadowToast.getTextOfLatestToast());

        reject.money.setText("500");
        reject.findViewById(R.id.go).performClick();
        // 500 is more than the 118.00 order, so the server refuses the return and the status stays
        // 2.
        LoginSteps.waitFor("the server's refusal", () -> "退款金额不能超过订单金额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, o.status);

        reject.money.setText("59");
        reject.beizhu.setText("尺码不合适");
        reject.findViewById(R.id.go).performClick();
        // 59 is accepted: status 8, reason "2", and the screen closes with RESULT_OK.
        LoginSteps.waitFor("the return", () -> o.status == 8);
        assertEquals("2", o.reject_reason);
        LoginSteps.waitFor("the screen to close", reject::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reject).getResultCode());
    }

    /** A received order is rated: stars, text, a photo uploaded first, anonymous. */
    @Test
    public void jMe12RateAnOrder() {
        OrderHandler.Order o = order(3);
        OrdersFragment waitRate = tab(4);
        tap(waitRate, R.id.rate_btn);
        Evaluate rate = LoginSteps.next(waitRate.getActivity());
        rate.findViewById(R.id.evaluatebtn).performClick();
        // An empty review is refused on the screen before anything is sent.
        assertEquals("no text: refused", rate.getString(R.string.evaluate_check_null), ShadowToast.getTextOfLatestToast());

        rate.wlstars1.setStarMark(4);
        rate.ganshoutext.setText("面料舒服");
        rate.is_private.setChecked(true);
        Intent photo = new Intent();
        photo.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The picture arrives as a bitmap under "data" with TAKE_PICTURE and RESULT_OK.
        rate.onActivityResult(rate.TAKE_PICTURE, Activity.RESULT_OK, photo);
        rate.findViewById(R.id.evaluatebtn).performClick();
        // The one upload, stored under upload/evaluation/, must come before the review that lists
        // it.
        LoginSteps.waitFor("the review", () -> o.is_eval == 1);
        CoreHandler core = server.area(CoreHandler.class);
        assertEquals(1, core.uploads.size());
        assertTrue(core.uploads.get(0).startsWith("upload/evaluation/"));
        // evaluation is a JSON array with one object per line; its fields are all strings, keyed
        // to the line by oeid.
        JsonObject eva = JsonParser.parseString(o.evaluation).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(o.ext.get(0).id, eva.get("oeid").getAsString());
        assertEquals("面料舒服", eva.get("comments").getAsString());
        assertEquals("4", eva.get("wl_lev").getAsString());
        assertEquals("1", eva.get("is_private").getAsString());
        assertEquals(core.uploads.get(0), eva.getAsJsonArray("img").get(0).getAsString());
        LoginSteps.waitFor("the screen to close", rate::isFinishing);
    }

    /** A rated line gets one follow-up review from the list's follow-up button. */
    @Test
    public void jMe13AddAFollowUpReview() {
        OrderHandler.Order o = order(3);
        // An eval_id of "E" plus the line id and canReEvluate true make the list offer a follow-up
        // for the line.
        o.is_eval = 1;
        o.ext.get(0).eval_id = "E" + o.ext.get(0).id;
        o.ext.get(0).canReEvluate = true;
        OrdersFragment all = tab(0);
        tap(all, R.id.re_evluate_btn);
        ReEvaluationActivity follow = LoginSteps.next(all.getActivity());
        assertEquals(View.VISIBLE, follow.mTitleBar.mRightText.getVisibility());
        assertEquals("提交", follow.mTitleBar.mRightText.getText().toString());
        follow.mTitleBar.mRightText.performClick();
        // Submitting with nothing typed gives the mall_428 toast.
        assertEquals("nothing typed: refused", follow.getString(R.string.mall_428), ShadowToast.getTextOfLatestToast());

        View row = follow.mReEvaluationAdapter.getView(0, null, follow.mListview);
        ((EditText) row.findViewById(R.id.content)).setText("穿了一个月没有起球");
        follow.mTitleBar.mRightText.performClick();
        LoginSteps.waitFor("the follow-up", () -> "穿了一个月没有起球".equals(o.ext.get(0).zhui_content));
        // After one follow-up the line can no longer take another.
        assertEquals(false, o.ext.get(0).canReEvluate);
        LoginSteps.waitFor("the screen to close", follow::isFinishing);
    }

    /** A row the list reuses for the next line shows that line's text, and typing goes to that line alone. */
    @Test
    public void jMe13FollowUpReviewsOfTwoLinesKeepTheirOwnText() {
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{"104", "纯棉T恤", "59.00", "1"});
        lines.add(new String[]{"105", "牛仔裤", "99.00", "1"});
        OrderHandler.Order o = orders.create(amy, "502", "云裳服饰店", lines);
        o.status = 3;
        o.statusname = OrderHandler.STATUS_NAMES[3];
        o.is_eval = 1;
        for (OrderHandler.Product p : o.ext) {
            p.eval_id = "E" + p.id;
            p.canReEvluate = true;
        }
        OrdersFragment all = tab(0);
        tap(all, R.id.re_evluate_btn);
        ReEvaluationActivity follow = LoginSteps.next(all.getActivity());
        View row = follow.mReEvaluationAdapter.getView(0, null, follow.mListview);
        EditText content = row.findViewById(R.id.content);
        content.setText("T恤不起球");
        follow.mReEvaluationAdapter.getView(1, row, follow.mListview);
        assertEquals("", content.getText().toString());
        content.setText("裤子很合身");
        follow.mTitleBar.mRightText.performClick();
        LoginSteps.waitFor("the follow-ups", () -> o.ext.get(1).zhui_content != null);
        assertEquals("T恤不起球", o.ext.get(0).zhui_content);
        assertEquals("裤子很合身", o.ext.get(1).zhui_content);
    }

    /** An order the seller asks a price difference for opens the product page to pay it. */
    @Test
    public void jMe14PayAPriceDifference() {
        OrderHandler.Order o = order(1);
        // A status of 1 with product "104" is what the price difference button acts on.
        o.fill_price_difference_status = 1;
        o.fill_price_difference_product_id = "104";
        OrdersFragment waitSend = tab(2);
        tap(waitSend, R.id.diff_price_btn);
        CommodityDetails product = LoginSteps.next(waitSend.getActivity());
        // The product page receives the order id in diffPriceOrderId, loads product 104, and hides
        // mProductShare.
        assertEquals(o.id, product.diffPriceOrderId);
        LoginSteps.waitFor("the product", () -> product.mProductInfo != null);
        assertEquals("纯棉T恤", product.mProductInfo.getProduct_name());
        assertEquals("no cart for a price difference", View.GONE, product.mProductShare.getVisibility());
    }
}
