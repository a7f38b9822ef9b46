/*
 * Tests withdrawing from the "money" balance to a bank card against the stub server. setUp seeds
 * amy with 100, a pay password, approve_user set to 1 and one card, then logs in and discards the
 * activities started so far. withdraw drives the form from the amount through to the pay password
 * dialog. The tests check the fee shown in real_wallet, the balance and cash record on the server,
 * and revoking the pending withdrawal from the record list, which restores the balance.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.zd.app.ActivityRouter;
import com.zd.app.mall.MallSteps;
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

import java.math.BigDecimal;

import app.util.crypto.PasswordEncoder;
import lib.core.app.widget.dialog.PayPwdDialog;
import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalsTest {
    private Server server;
    private WalletHandler wallets;
    private State.User amy;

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
        amy = TestEnv.addUser("amy", "13800000039", "secret1");
        amy.payPasswd = PasswordEncoder.encode("123456");
        // Set on the profile before login, so whatever the app reads from the profile at login
        // already includes it.
        amy.profile.addProperty("approve_user", 1);
        wallets.book(amy, "money", new BigDecimal("100"), "recharge", "seed");
        // Card id 7 is the only card, so it is row 0 of the list withdraw picks from.
        WalletHandler.Card card = new WalletHandler.Card();
        card.id = 7;
        card.name = "中国银行";
        card.bankname = "中国银行";
        card.bankcard = "6222000011112222";
        wallets.account(amy).cards.add(card);
        LoginSteps.login("amy", "secret1");
        // the main screen the login opened is not part of these steps
        while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The withdrawal form of the balance: the amount typed, the card chosen from the list, sent with the pay password. */
    private Withdrawals withdraw(String amount) {
        Intent intent = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.Withdrawals");
        intent.putExtra(Withdrawals.KEY_WALLET_TYPE, "money");
        Withdrawals form = LoginSteps.start(intent);
        // Waits until both the rules and form.data have loaded, since the next steps show a fee
        // and read the card list.
        LoginSteps.waitFor("the withdrawal rules", () -> form.mWithdrawalsInfo != null && !form.data.isEmpty());
        form.wallet.setText(amount);
        form.findViewById(R.id.xuanze).performClick();
        // xuanze opens form.dialog, whose listview holds the cards; position 0 is card 7.
        ListView cards = form.dialog.findViewById(R.id.listview);
        cards.performItemClick(null, 0, 0);
        // The method returns right after the pay password is confirmed, without waiting for the
        // server, so each caller waits on what it checks.
        form.findViewById(R.id.request).performClick();
        LoginSteps.waitFor("the pay password dialog", () -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
        PayPwdDialog pwd = (PayPwdDialog) ShadowDialog.getLatestDialog();
        pwd.mPwd.setText("123456");
        pwd.mConfirm.performClick();
        return form;
    }

    @Test
    public void jMe39WithdrawToBankCard() {
        Withdrawals form = withdraw("50");
        // the fee is 1% with a floor of 2, and it comes out of the amount: 50 gives 48
        assertEquals("48", form.real_wallet.getText().toString());
        // A successful request opens WithdrawalsList.
        MallSteps.startedActivity(form, WithdrawalsList.class);
        // 100 minus 50 leaves 50.00. The 2.00 fee is recorded on the cash entry, whose status is 0
        // until the revoke test moves it to 3.
        assertEquals(new BigDecimal("50.00"), wallets.balance(amy, "money"));
        WalletHandler.Cash cash = wallets.account(amy).cash.get(0);
        assertEquals("2.00", cash.fee);
        assertEquals(0, cash.status);
    }

    @Test
    public void feeIsCappedAtItsTop() {
        // Raises the balance to 10000 so 8000 can be withdrawn.
        wallets.book(amy, "money", new BigDecimal("9900"), "recharge", "seed");
        Withdrawals form = withdraw("8000");
        // 1% of 8000 is 80, above the 50.00 top
        assertEquals("7950", form.real_wallet.getText().toString());
    }

    @Test
    public void jMe40RevokeAPendingWithdrawal() {
        Withdrawals form = withdraw("50");
        MallSteps.startedActivity(form, WithdrawalsList.class); // the list the sent request opens
        assertEquals("提现", form.titleBarView.getText());
        assertEquals(android.view.View.VISIBLE, form.titleBarView.mRightText.getVisibility());
        assertEquals("提现记录", form.titleBarView.mRightText.getText().toString());
        // The right title text opens the records; startedActivity returns that intent and start
        // launches it.
        form.titleBarView.mRightText.performClick();
        WithdrawalsList records = LoginSteps.start(MallSteps.startedActivity(form, WithdrawalsList.class));
        assertEquals("提现记录", records.titleBarView.getText());
        // Tab 0 holds the pending withdrawal; the last child of its only row is the revoke
        // control.
        WithdrawalsListFragment pending = (WithdrawalsListFragment) records.fragmentList.get(0);
        LoginSteps.waitFor("the pending withdrawal", () -> pending.data.size() == 1);
        LoginSteps.waitFor("the row laid out", () -> pending.listview.getChildCount() == 1);
        android.view.ViewGroup row = (android.view.ViewGroup) pending.listview.getChildAt(0);
        row.getChildAt(row.getChildCount() - 1).performClick();
        // Revoking sets status 3 and returns the 50, so 50 + 50 gives 100.00.
        LoginSteps.waitFor("the revoke", () -> wallets.account(amy).cash.get(0).status == 3);
        assertEquals("the amount is back", new BigDecimal("100.00"), wallets.balance(amy, "money"));
        LoginSteps.waitFor("the pending list reloaded empty", () -> pending.data.isEmpty()
                && pending.emptyView.getVisibility() == android.view.View.VISIBLE);
        assertEquals("暂无记录", ((android.widget.TextView) pending.emptyView).getText().toString());
        // tvGuid4 switches the pager to index 3.
        records.tvGuid4.performClick();
        assertEquals(3, records.fragmentViewPager.getCurrentItem());
    }
}
