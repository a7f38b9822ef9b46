/*
 * Covers transfers from amy's money wallet to bob through the wallet overview's transfer form.
 * setUp gives amy the encoded pay password 123456, a 100 balance and approve_user 1, adds bob with
 * an empty wallet, logs amy in and drains the activities the login started. transfer() fills the
 * form for bob and confirms in the pay password dialog. The tests check a paid transfer with its
 * fee and record, a lone point refused before any dialog, a wrong pay password, and an amount over
 * the balance, the last three leaving the balances as they were.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zd.app.ActivityRouter;
import com.zd.app.mall.MallSteps;
import com.zd.app.my.wallet.NewWalletActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.util.crypto.PasswordEncoder;
import lib.core.app.widget.dialog.PayPwdDialog;
import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

@RunWith(RobolectricTestRunner.class)
public class TransferAccountsTest {
    private Server server;
    private WalletHandler wallets;
    private State.User amy;
    private State.User bob;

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
        wallets = server.area(WalletHandler.class);
        amy = TestEnv.addUser("amy", "13800000041", "secret1");
        // The server compares the encoded form, so the pay password is stored encoded.
        amy.payPasswd = PasswordEncoder.encode("123456");
        wallets.book(amy, "money", new BigDecimal("100"), "recharge", "seed");
        // Set on the profile before the login, so the data the app reads for amy carries it.
        amy.profile.addProperty("approve_user", 1);
        bob = TestEnv.addUser("bob", "13800000042", "secret2");
        LoginSteps.login("amy", "secret1");
        // the main screen the login opened is not part of these steps
        while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The wallet overview's transfer button, the form filled in for bob, the pay password typed. */
    private TransferAccounts transfer(String amount, String payPassword) {
        NewWalletActivity wallet = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.wallet.NewWalletActivity"));
        // info is only set once the wallets have loaded.
        LoginSteps.waitFor("the wallets", () -> wallet.info != null);
        wallet.zhuanzhang.performClick();
        TransferAccounts form = LoginSteps.next(wallet);
        // mNowSet stays null until the transfer settings arrive, so the form is filled only after
        // that.
        LoginSteps.waitFor("the transfer settings", () -> form.mNowSet != null);
        form.new_userid.setText("bob");
        form.number.setText(amount);
        form.beizhu.setText("lunch");
        form.findViewById(com.zongdashangcheng.app.R.id.go).performClick();
        // The dialog appears only after the form's checks pass, so the test waits for it.
        LoginSteps.waitFor("the pay password dialog", () -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
        PayPwdDialog dialog = (PayPwdDialog) ShadowDialog.getLatestDialog();
        dialog.mPwd.setText(payPassword);
        dialog.mConfirm.performClick();
        return form;
    }

    @Test
    public void jMe41TransferToAnotherUser_jMe43TransferRecords() {
        TransferAccounts form = transfer("30", "123456");
        MallSteps.startedActivity(form, TransferAccountsData.class); // the records the sent transfer opens
        assertEquals(android.view.View.VISIBLE, form.titleBarView.mRightText.getVisibility());
        assertEquals("转账记录", form.titleBarView.mRightText.getText().toString());
        form.titleBarView.mRightText.performClick();
        TransferAccountsData records = LoginSteps.start(MallSteps.startedActivity(form, TransferAccountsData.class));
        LoginSteps.waitFor("the record list", () -> records.datas.size() == 1);
        // 30 to bob and the 1.00 minimum fee (0.5% of 30 is below it) from amy's balance
        assertEquals(new BigDecimal("69.00"), wallets.balance(amy, "money"));
        // Bob gets the full 30; the 1.00 fee comes only out of amy's balance, so 100 - 30 - 1.00 =
        // 69.00.
        assertEquals(new BigDecimal("30.00"), wallets.balance(bob, "money"));
        assertEquals("30.00", records.datas.get(0).number);
        assertEquals("no 'no records' above the rows", android.view.View.GONE, records.emptyView.getVisibility());
        // The first record on bob's account is the incoming transfer.
        assertEquals("transfer_in", wallets.account(bob).records.get(0).type);
    }

    @Test
    public void lonePointAsAmountIsRefused() {
        NewWalletActivity wallet = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.wallet.NewWalletActivity"));
        LoginSteps.waitFor("the wallets", () -> wallet.info != null);
        wallet.zhuanzhang.performClick();
        TransferAccounts form = LoginSteps.next(wallet);
        LoginSteps.waitFor("the transfer settings", () -> form.mNowSet != null);
        form.new_userid.setText("bob");
        form.number.setText(".");
        // A lone point is no amount, so the form shows a toast at once and no dialog opens.
        form.findViewById(com.zongdashangcheng.app.R.id.go).performClick();
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("100.00"), wallets.balance(amy, "money"));
    }

    @Test
    public void wrongPayPasswordIsRefusedAndNothingMoves() {
        transfer("30", "654321");
        // The wrong password is refused by the server's reply, shown as a toast.
        LoginSteps.waitFor("the refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("100.00"), wallets.balance(amy, "money"));
        // Bob's balance stays at 0.00, so no part of the transfer was booked.
        assertEquals(new BigDecimal("0.00"), wallets.balance(bob, "money"));
    }

    @Test
    public void amountOverBalanceIsRefused() {
        // 100 is the whole balance, but with the 1.00 minimum fee (0.5% of 100 is only 0.50) it
        // needs 101.00, more than amy has.
        transfer("100", "123456");
        LoginSteps.waitFor("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("100.00"), wallets.balance(amy, "money"));
    }
}
