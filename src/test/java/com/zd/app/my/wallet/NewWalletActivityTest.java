/*
 * Checks the wallet overview screens. The first test books 88.50 into a user's money wallet
 * through the stub server's WalletHandler and opens NewWalletActivity. It checks the balance, the
 * label, and that the grid lists the other wallets, each with its balance on a second line. The
 * second test replaces WalletApi.instance with a stub that answers synchronously with a hand-built
 * reply. It checks that the older Wallet screen shows 0.00 when the money wallet has no balance
 * and when it is missing from the configuration.
 */
package com.zd.app.my.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zd.app.ActivityRouter;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.my.Wallet;
import com.zd.app.pojo.WalletInfo;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

import app.network.api.WalletApi;
import io.reactivex.functions.Consumer;

import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

@RunWith(RobolectricTestRunner.class)
public class NewWalletActivityTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMe34WalletOverview() {
        State.User amy = TestEnv.addUser("amy", "13800000031", "secret1");
        server.area(WalletHandler.class).book(amy, "money", new BigDecimal("88.50"), "recharge", "seed");
        LoginSteps.login("amy", "secret1");

        NewWalletActivity wallet = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.wallet.NewWalletActivity"));
        LoginSteps.waitFor("the wallets", () -> wallet.info != null);
        assertEquals("88.50", wallet.money);
        assertTrue(wallet.yueName.getText().toString().startsWith("余额"));
        // The grid count is one fewer than WALLETS, since the money wallet is shown in the balance
        // row instead.
        assertEquals("the other wallets fill the grid", WalletHandler.WALLETS.length - 1, wallet.mGridView.getAdapter().getCount());
        String row = ((android.widget.TextView) wallet.mWalletAdapter2.getView(0, null, null)).getText().toString();
        assertEquals("a wallet's balance is on its second line", 2, row.split("\n").length);
    }

    @Test
    public void oldWalletWithoutMoneyEntryShowsZero() {
        WalletInfo info = new WalletInfo();
        info.walletConf = new LinkedHashMap<>();
        info.walletConf.put("money", "余额");
        info.walletConf.put("score", "积分");
        info.userWallet = new LinkedHashMap<>();
        info.userWallet.put("score", "3");
        Result<WalletInfo> reply = new Result<>();
        reply.status = 1;
        reply.data = info;
        WalletApi.instance = new WalletApi() {
            @Override
            public void getWalletInfo(Consumer<Result<WalletInfo>> callback) {
                try {
                    // Consumer.accept declares Exception, so a checked failure is rethrown
                    // unchecked rather than lost.
                    callback.accept(reply);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Wallet.class);
            assertEquals("no balance under money", "0.00", LoginSteps.<Wallet>start(intent).money);
            // The fake hands out this same info object on every call, so removing the key changes
            // what the next started screen receives.
            info.walletConf.remove("money");
            assertEquals("no money wallet at all", "0.00", LoginSteps.<Wallet>start(intent).money);
        } finally {
            // Clearing the static instance in finally keeps this fake reply away from later tests.
            WalletApi.instance = null;
        }
    }
}
