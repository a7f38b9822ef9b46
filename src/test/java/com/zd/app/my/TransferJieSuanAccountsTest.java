/*
 * Drives the settlement-wallet transfer screen against the stub server. A user holding 50 in the
 * "bi" wallet opens the form for that wallet, types 20 and confirms with the pay password. The
 * test then checks the amounts on both wallets and that the title bar's record link opens a
 * non-empty record list. setUp gives each test a fresh server and app, and settle runs after each
 * test.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import app.util.crypto.PasswordEncoder;
import lib.core.app.widget.dialog.PayPwdDialog;
import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

@RunWith(RobolectricTestRunner.class)
public class TransferJieSuanAccountsTest {
    private Server server;

    /**
     * After each test, waits 300 ms and then runs the main looper's queued tasks, so replies still
     * in flight are handled before the next test builds a new environment.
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
    public void jMe42SettlementTransferToMyBalance() {
        State.User amy = TestEnv.addUser("amy", "13800000042", "secret1");
        // The pay password is stored through PasswordEncoder, while the dialog later types the
        // plain "123456".
        amy.payPasswd = PasswordEncoder.encode("123456");
        WalletHandler wallets = server.area(WalletHandler.class);
        wallets.book(amy, "bi", new BigDecimal("50"), "recharge", "seed");
        LoginSteps.login("amy", "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferJieSuanAccounts.class);
        intent.putExtra("wallet_type", "bi");
        TransferJieSuanAccounts form = LoginSteps.start(intent);
        // Waits for mNowSet, the settings the form loads on start, before the amount is typed.
        LoginSteps.waitFor("the settlement settings", () -> form.mNowSet != null);
        form.number.setText("20");
        form.findViewById(com.zongdashangcheng.app.R.id.go).performClick();
        LoginSteps.waitFor("the pay password dialog", () -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
        PayPwdDialog pwd = (PayPwdDialog) ShadowDialog.getLatestDialog();
        pwd.mPwd.setText("123456");
        pwd.mConfirm.performClick();
        // The wait only needs "money" to turn positive; the exact checks follow. 50 seeded minus
        // 20 moved leaves 30.00 in "bi", and BigDecimal.equals also compares scale, so the two
        // decimal places must match exactly.
        LoginSteps.waitFor("the transfer", () -> wallets.balance(amy, "money").signum() > 0);
        assertEquals(new BigDecimal("20.00"), wallets.balance(amy, "money"));
        assertEquals(new BigDecimal("30.00"), wallets.balance(amy, "bi"));
        assertEquals(android.view.View.VISIBLE, form.titleBarView.mRightText.getVisibility());
        assertEquals("转账记录", form.titleBarView.mRightText.getText().toString());
        // The right title text opens TransferAccountsData, whose list must fill with at least the
        // transfer just made.
        form.titleBarView.mRightText.performClick();
        TransferAccountsData records = LoginSteps.next(form);
        LoginSteps.waitFor("the transfer records", () -> !records.datas.isEmpty());
    }
}
