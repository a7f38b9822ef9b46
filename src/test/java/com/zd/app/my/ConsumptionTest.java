/*
 * Checks the wallet records screen opened with only a wallet type: it lists the user's bookings,
 * narrows them by trade type through a filter dialog, and closes itself when no wallet type is
 * passed. setUp books one recharge and two payments for amy before she logs in, so the screen
 * starts with three rows and the payment filter leaves two.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

@RunWith(RobolectricTestRunner.class)
public class ConsumptionTest {

    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        State.User amy = TestEnv.addUser("amy", "13800000036", "secret1");
        WalletHandler wallets = server.area(WalletHandler.class);
        // The bookings are +100 as a recharge, then -30 and -20 as payments, all in the money
        // wallet.
        wallets.book(amy, "money", new BigDecimal("100"), "recharge", "支付宝充值");
        wallets.book(amy, "money", new BigDecimal("-30"), "pay", "订单支付");
        wallets.book(amy, "money", new BigDecimal("-20"), "pay", "订单支付");
        // Login comes after the bookings, so the screen's first load already sees all three.
        LoginSteps.login("amy", "secret1");
    }

    @Test
    public void jMe36RecordsFilteredByTradeType() {
        // as the receipt code screen opens it: a wallet type and no wallet title
        Intent intent = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.Consumption");
        intent.putExtra(Consumption.KEY_WALLET_TYPE, "money");
        Consumption records = LoginSteps.start(intent);
        LoginSteps.waitFor("the records", () -> records.data.size() == 3);
        assertEquals("收款记录", records.titleBarView.getText());
        assertEquals(android.view.View.VISIBLE, records.titleBarView.mRightText.getVisibility());
        assertEquals("筛选", records.titleBarView.mRightText.getText().toString());
        records.titleBarView.mRightText.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        int pay = -1;
        // The screen's own list of trade types is searched for the "pay" key rather than using a
        // fixed index, so the order of types in the dialog can change; pay stays -1 if no such key
        // is listed.
        for (int i = 0; i < records.mTradeTypes.size(); i++) if ("pay".equals(records.mTradeTypes.get(i).key)) pay = i;
        ((ListView) filter.findViewById(R.id.listview)).performItemClick(null, pay, pay);
        LoginSteps.waitFor("the payments alone", () -> records.data.size() == 2);
        // The -20 payment, booked last, comes first, and its amount is shown with two decimals.
        assertEquals("消费", records.data.get(0).typname);
        assertEquals("-20.00", records.data.get(0).number);
        String row = ((android.widget.TextView) records.adapter.getView(0, null, records.listview)).getText().toString();
        // The row text is two lines joined by a newline; only the first, with the type and amount
        // separated by two spaces, is compared.
        assertEquals("the row's second line is the time", "消费  -20.00", row.split("\n")[0]);

        Consumption noWallet = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.Consumption"));
        // isFinishing is already true right after the start, which shows the screen ended itself
        // while being created.
        assertEquals("a wallet type is required", true, noWallet.isFinishing());
    }
}
