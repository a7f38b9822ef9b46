package com.zd.app.my.wallet.walletdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

@RunWith(RobolectricTestRunner.class)
public class WalletOutActivityTest {
    private WalletHandler wallets;
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        amy = TestEnv.addUser("amy", "13800000044", "secret1");
        wallets = server.area(WalletHandler.class);
        wallets.book(amy, "usdt", new BigDecimal("50"), "recharge", "seed");
        LoginSteps.login("amy", "secret1");
        // the main screen the login opened is not part of these steps
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void jMe44WithdrawACoinToAnAddress() {
        // as the wallet overview opens a coin wallet (onWalletClick)
        Intent coin = new Intent(RuntimeEnvironment.getApplication(), WalletDetailActivity.class);
        coin.putExtra("wallet_type", "usdt");
        coin.putExtra("wallet_title", "USDT");
        coin.putExtra("type", 1);
        WalletDetailActivity detail = LoginSteps.start(coin);
        detail.zhuanchu.performClick();
        WalletOutActivity out = LoginSteps.next(detail);

        out.number.setText("20");
        out.go.performClick();
        assertEquals(out.getString(R.string.mudidizhi_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(out).getNextStartedActivity());

        out.newUserid.setText("0xabc123");
        out.go.performClick();
        LoginSteps.waitFor("the withdrawal", () -> !out.isPush);
        WalletOutHitoryListActivity history = LoginSteps.next(out);
        assertEquals(new BigDecimal("30.00"), wallets.balance(amy, "usdt"));
        LoginSteps.waitFor("the history", () -> history.mData.size() == 1);
        assertEquals("0xabc123", history.mData.get(0).to);
    }
}
