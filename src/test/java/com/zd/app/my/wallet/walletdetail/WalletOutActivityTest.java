/*
 * Withdraws coins and checks the history. The user holds 10 usdt on the stub server, and a
 * withdrawal of 4 to an address must leave 6.00. The finished withdrawal opens the history screen.
 * The title bar's "转出记录" link opens it again, and the history must list the one withdrawal with
 * its address.
 */
package com.zd.app.my.wallet.walletdetail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zd.app.mall.MallSteps;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.After;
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
public class WalletOutActivityTest {
    private Server server;

    /**
     * After each test, gives late replies 300 ms and then runs whatever they queued on the main
     * looper before the next test begins.
     */
    @After
    public void settle() throws Exception {
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMe44CoinWithdrawAndItsHistory() {
        State.User amy = TestEnv.addUser("amy", "13800000044", "secret1");
        WalletHandler wallets = server.area(WalletHandler.class);
        wallets.book(amy, "usdt", new BigDecimal("10"), "recharge", "seed");
        LoginSteps.login("amy", "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletOutActivity.class);
        intent.putExtra("wallet_type", "usdt");
        intent.putExtra("wallet_title", "USDT");
        WalletOutActivity out = LoginSteps.start(intent);
        out.newUserid.setText("0xabc");
        out.number.setText("4");
        out.go.performClick();
        LoginSteps.waitFor("the withdrawal", () -> !wallets.account(amy).coinOuts.isEmpty());
        // 10 minus 4 gives 6. BigDecimal.equals also compares scale, so the balance must come back
        // as 6.00, not 6.
        assertEquals(new BigDecimal("6.00"), wallets.balance(amy, "usdt"));

        MallSteps.startedActivity(out, WalletOutHitoryListActivity.class); // the history the sent withdrawal opens
        assertEquals(android.view.View.VISIBLE, out.titleBar.mRightText.getVisibility());
        assertEquals("转出记录", out.titleBar.mRightText.getText().toString());
        out.titleBar.mRightText.performClick();
        WalletOutHitoryListActivity history = LoginSteps.start(MallSteps.startedActivity(out, WalletOutHitoryListActivity.class));
        LoginSteps.waitFor("the history", () -> history.mData.size() == 1);
        assertEquals("0xabc", history.mData.get(0).getTo());
    }
}
