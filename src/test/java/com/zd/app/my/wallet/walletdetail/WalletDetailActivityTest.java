/*
 * Tests a single wallet's detail screen. The first test books a 100 recharge and a 30 payment,
 * then opens the overview. It taps the balance row and starts the intent that tap produced,
 * checking the wallet-type extra, the record list and the 70.00 balance. The second test starts
 * the detail screen directly for a coin wallet. It checks that the deposit address fetched for the
 * user appears in the QR dialog opened by the "转入" button.
 */
package com.zd.app.my.wallet.walletdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zd.app.ActivityRouter;
import com.zd.app.my.wallet.NewWalletActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

@RunWith(RobolectricTestRunner.class)
public class WalletDetailActivityTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMe35OneWalletsHistory() {
        State.User amy = TestEnv.addUser("amy", "13800000035", "secret1");
        WalletHandler wallets = server.area(WalletHandler.class);
        wallets.book(amy, "money", new BigDecimal("100"), "recharge", "支付宝充值");
        wallets.book(amy, "money", new BigDecimal("-30"), "pay", "订单支付");
        LoginSteps.login("amy", "secret1");

        NewWalletActivity overview = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.wallet.NewWalletActivity"));
        LoginSteps.waitFor("the wallets", () -> overview.info != null);
        // Drains starts queued earlier, so the next read returns the one the balance-row tap
        // makes.
        while (shadowOf(overview).getNextStartedActivity() != null) {
        }
        overview.lYuE.performClick();
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals("money", next.getStringExtra("wallet_type"));
        WalletDetailActivity detail = LoginSteps.start(next);
        LoginSteps.waitFor("the records", () -> detail.data.size() == 2);
        // The -30 payment, booked second, is at index 0, and its amount is formatted to two
        // decimals.
        assertEquals("消费", detail.data.get(0).typname);
        assertEquals("-30.00", detail.data.get(0).number);
        // 100 minus 30 gives 70, shown as 70.00.
        assertEquals("70.00", detail.yue.getText().toString());
    }
    /** A coin wallet asks the user service (UserApiRepository) for its deposit address; "转入" shows it as a QR. */
    @Test
    public void jMall34CoinDepositAddressFromTheUserService() {
        TestEnv.addUser("amy", "13800000034", "secret1");
        LoginSteps.login("amy", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletDetailActivity.class);
        intent.putExtra("wallet_type", "USDT");
        intent.putExtra("wallet_title", "USDT");
        intent.putExtra("type", 1);
        WalletDetailActivity detail = LoginSteps.start(intent);
        // The tap waits until the address bean is set, so the dialog has an address to show.
        LoginSteps.waitFor("the deposit address", () -> detail.walletCoinInfoBean != null);
        detail.findViewById(com.zongdashangcheng.app.R.id.zhuanru).performClick();
        // The QR dialog is taken as the latest dialog shown, so no other dialog may open between
        // the tap and this line.
        WalletQrDialog qr = (WalletQrDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("usdt-amy-deposit", qr.walletAddress.getText().toString());
    }
}
