/*
 * Tests the quick-pay flows against the test server, using a buyer and a second user, seller1, who
 * acts as a receiver. Two tests open the receipt-code screen: one from the wallet route, one from
 * the seller centre for an approved seller with offline state "1". Each opens the settings screen,
 * enters an amount and forwards the result by hand, then waits for a new QR bitmap. The cashier
 * test types an amount, submits and checks both the quick order stored in MallHandler and the
 * extras passed to PaymentOptions. The records test places a paid quick order straight into the
 * server's list and checks that the receiver sees it as a row.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.zd.app.ActivityRouter;
import com.zd.app.merchants.MerchantSteps;
import com.zd.app.merchants.ui.home.BusinessActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stubserver.MallHandler;
import stubserver.MerchantsHandler;
import stubserver.State;

/** Quick pay: the receipt code, paying a receiver at the cashier, and the receipts. */
@RunWith(RobolectricTestRunner.class)
public class QuickPayTest {
    private State.User buyer;
    /**
     * Shared MallHandler area. The cashier test reads the quick orders it records, and the records
     * test seeds one directly.
     */
    private MallHandler mall;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        buyer = TestEnv.addUser("buyer1", "13900000001", "secret12");
        // seller1 is not kept in a field. It is only the receiver id in the cashier test and the
        // login in the records test.
        TestEnv.addUser("seller1", "13900000002", "secret12");
        mall = TestEnv.server().area(MallHandler.class);
        LoginSteps.startApp();
    }

    /** The wallet's receipt code shows the user's code from the server; settings add an amount to it. */
    @Test
    public void jMall28ShowReceiptQrCode() {
        LoginSteps.login("buyer1", "secret12");
        ReceiptCodeActivity code = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.mall.ReceiptCodeActivity"));
        // The QR content comes from the server, so the test waits until the account holds
        // "quickpay:buyer1" before reading the bitmap.
        LoginSteps.waitFor("the receipt code from the server", () -> "quickpay:buyer1".equals(code.account.getQrcode()));
        // Keeps the first bitmap's reference so a later wait can detect that a different bitmap
        // has been assigned.
        Bitmap plain = code.mQRBitmap;
        assertNotNull(plain);

        assertEquals("我的收款码", code.titleBarView.getText());
        assertEquals(View.VISIBLE, code.titleBarView.mRightText.getVisibility());
        assertEquals("设置", code.titleBarView.mRightText.getText().toString());
        code.titleBarView.mRightText.performClick();
        ReceiptCodeSettingActivity setting = LoginSteps.start(MallSteps.startedActivity(code, ReceiptCodeSettingActivity.class));
        setting.xinzeng.performClick();
        // Submitting with no amount must leave the settings screen open, so isFinishing stays
        // false.
        assertTrue("an empty amount is refused", !setting.isFinishing());
        setting.xiaofeiPrice.setText("25.50");
        setting.notJoinMoney.setText("午餐");
        setting.xinzeng.performClick();
        // Results are not handed back between activities on their own here. The test checks the
        // result code, then forwards the result intent by calling onActivityResult with request
        // code 1000.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(setting).getResultCode());
        code.onActivityResult(1000, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(setting).getResultIntent());
        // Compares references: the wait ends once mQRBitmap is replaced by a new object built with
        // the amount.
        LoginSteps.waitFor("the code with the amount", () -> code.mQRBitmap != plain);
        assertEquals("¥25.50", code.xiaofeiPrice2.getText().toString());
        assertEquals(View.VISIBLE, code.userSetting.getVisibility());
    }

    /** An approved in-store seller opening the receipt code from the seller centre gets the shop's code; its amount is total + fixed. */
    @Test
    public void jMall28ShopReceiptCodeFromSellerCentre() {
        State.User amy = MerchantSteps.approvedSeller(TestEnv.server());
        // Sets the seller's offline state to "1" before opening the centre, because the
        // receipt-code button is checked only after that.
        TestEnv.server().area(MerchantsHandler.class).seller(amy).offlineState = "1";
        BusinessActivity centre = MerchantSteps.openCentre();
        LoginSteps.waitFor("the receipt code button", () -> centre.titleBarView.mRightImg.getVisibility() == View.VISIBLE);
        centre.titleBarView.mRightImg.performClick();
        ReceiptCodeActivity code = LoginSteps.next(centre);
        // type 1 together with the shop title marks that the screen has switched to the shop's
        // code rather than the user's.
        LoginSteps.waitFor("the shop's code", () -> code.type == 1 && "商家收款码".equals(code.titleBarView.getText()));

        code.titleBarView.mRightText.performClick();
        ReceiptCodeSettingActivity setting = LoginSteps.next(code);
        setting.xiaofeiPrice.setText("100");
        setting.notJoinMoney.setText("20");
        setting.xinzeng.performClick();
        code.onActivityResult(1000, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(setting).getResultIntent());
        // Builds the expected image from the content string with total=100 and fixed=20. sameAs
        // compares the pixels, so the wait passes only when the shop code encodes both amounts.
        LoginSteps.waitFor("the shop code with the amount", () -> code.mQRBitmap.sameAs(qrcode.QrCodeHandler.buildQrBitmap("quickpay:amy?total=100&fixed=20")));
        assertEquals(View.VISIBLE, code.businessSetting.getVisibility());
        assertEquals("20", code.notJoinMoney.getText().toString());
    }

    /** Paying a receiver at the cashier creates a quick order and opens the payment screen for it. */
    @Test
    public void jMall19QuickPayAtCashier() {
        LoginSteps.login("buyer1", "secret12");
        Intent intent = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.mall.CashierActivity");
        intent.putExtra("shopId", "seller1");
        CashierActivity cashier = LoginSteps.start(intent);
        cashier.joinMoney.setText("80");
        // The pay total mirrors the typed amount with a ¥ prefix. Typing 80 shows ¥80.
        assertEquals("¥80", cashier.needpayMoney.getText().toString());
        cashier.btnSubmit.performClick();

        // Submitting must first create the quick order on the server. Then the started intent's
        // extras carry its id, the type "quick_order" and the amount.
        Intent pay = MallSteps.startedActivity(cashier, PaymentOptions.class);
        assertEquals(1, mall.quickOrders.size());
        MallHandler.QuickOrder order = mall.quickOrders.get(0);
        assertEquals("seller1", order.receiver);
        assertEquals(buyer.id, order.buyerId);
        // compareTo ignores scale, so a stored 80.00 still equals 80.
        assertEquals(0, new BigDecimal("80").compareTo(order.total));
        // The order id is numeric on the server but travels as a string extra, hence
        // String.valueOf.
        assertEquals(String.valueOf(order.id), pay.getStringExtra(PaymentOptions.KEY_PARAMS_ID));
        assertEquals("quick_order", pay.getStringExtra(PaymentOptions.KEY_PARAMS_ORDER_TYPE));
        assertEquals("80", pay.getStringExtra(PaymentOptions.KEY_PARAMS_MONEY));
    }

    /** The receiver's records list the quick orders paid to it. */
    @Test
    public void jMall29ReceiptRecords() {
        // Seeds an order that is already paid, so the records screen has exactly one entry without
        // going through the pay flow.
        MallHandler.QuickOrder order = new MallHandler.QuickOrder();
        order.id = 77;
        order.buyerId = buyer.id;
        order.receiver = "seller1";
        order.receiverName = "seller1";
        order.total = new BigDecimal("60.80");
        order.fixed = BigDecimal.ZERO;
        order.paid = true;
        mall.quickOrders.add(order);
        // Logs in as the receiver, because the records list shows orders paid to the logged-in
        // user.
        LoginSteps.login("seller1", "secret12");

        ReceiptRecordsActivity records = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.mall.ReceiptRecordsActivity"));
        // Waits for the data, a laid-out list and one drawn child, so the row is rendered and not
        // just held in mList.
        LoginSteps.waitFor("the records in rows", () -> records.mList.size() == 1 && records.listView.getHeight() > 0
                && records.listView.getChildCount() == 1);
        assertEquals("60.80", records.mList.get(0).total);
        assertEquals("buyer1", records.mList.get(0).nickname);
        assertEquals(View.GONE, records.nodata.getVisibility());
    }
}
