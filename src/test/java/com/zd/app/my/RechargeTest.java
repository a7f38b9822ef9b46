/*
 * Checks recharging the money wallet and the recharge history against the server's wallet area.
 * recharge() opens the form, waits for its rules, enters the amount, picks the first pay way,
 * pushes the slider to its end, ticks the agreement and submits. The request leaves a pending
 * recharge at status 0 that adds nothing to the balance until the test calls channelPaid with its
 * pay_no, which credits the amount only once. The history test pays a 20 recharge and reads it
 * back as one paid row.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;

import com.zd.app.ActivityRouter;
import com.zd.app.mall.MallSteps;
import com.zd.app.my.recharge_history.RechargeHistoryListActivity;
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

import java.lang.reflect.Field;
import java.math.BigDecimal;

import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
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
        amy = TestEnv.addUser("amy", "13800000037", "secret1");
        LoginSteps.login("amy", "secret1");
        // the main screen the login opened is not part of these steps
        while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The recharge form: amount, the first pay way, the slider pushed to the end, the agreement ticked, sent. */
    private Recharge recharge(String amount) throws Exception {
        Intent intent = ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.Recharge");
        intent.putExtra("wallet_type", "money");
        Recharge form = LoginSteps.start(intent);
        // The pay ways are only known once the recharge rules have loaded, so the list is empty
        // before that.
        LoginSteps.waitFor("the recharge rules", () -> !form.mPayWals.isEmpty());
        form.number.setText(amount);
        form.findViewById(R.id.zhifufangshi).performClick();
        Dialog ways = ShadowDialog.getLatestDialog();
        ((ListView) ways.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Setting the progress from code does not call onStopTrackingTouch, which only a drag
        // does, so the listener is read from the framework SeekBar's private field by reflection
        // and called directly.
        form.seekBar.setProgress(form.seekBar.getMax());
        Field listener = SeekBar.class.getDeclaredField("mOnSeekBarChangeListener");
        listener.setAccessible(true);
        ((SeekBar.OnSeekBarChangeListener) listener.get(form.seekBar)).onStopTrackingTouch(form.seekBar);
        // The agreement is ticked before the submit tap.
        form.agress.setChecked(true);
        form.tijiao.performClick();
        return form;
    }

    @Test
    public void jMe37RechargeStaysUnpaidUntilTheChannelPays() throws Exception {
        recharge("50");
        LoginSteps.waitFor("the recharge at the channel", () -> !wallets.account(amy).recharges.isEmpty());
        WalletHandler.Recharge pending = wallets.account(amy).recharges.get(0);
        assertEquals("the pay SDK stand-in answers unpaid", 0, pending.status);
        // While the recharge is pending, the balance stays at 0.00.
        assertEquals(new BigDecimal("0.00"), wallets.balance(amy, "money"));

        wallets.channelPaid(pending.pay_no);
        assertEquals(new BigDecimal("50.00"), wallets.balance(amy, "money"));
        // The second call with the same pay_no must not credit again, so the balance stays 50.00.
        wallets.channelPaid(pending.pay_no);
        assertEquals("a payment is credited once", new BigDecimal("50.00"), wallets.balance(amy, "money"));
    }

    @Test
    public void jMe38RechargeHistory() throws Exception {
        Recharge form = recharge("20");
        LoginSteps.waitFor("the recharge at the channel", () -> !wallets.account(amy).recharges.isEmpty());
        // The recharge is paid before the history is opened, so its row shows status 1.
        wallets.channelPaid(wallets.account(amy).recharges.get(0).pay_no);
        assertEquals("充值", form.titleBarView.getText());
        assertEquals(android.view.View.VISIBLE, form.titleBarView.mRightText.getVisibility());
        assertEquals("充值记录", form.titleBarView.mRightText.getText().toString());
        form.titleBarView.mRightText.performClick();
        // startedActivity yields the intent the title bar tap started, and start launches it.
        RechargeHistoryListActivity history = LoginSteps.start(MallSteps.startedActivity(form, RechargeHistoryListActivity.class));
        assertEquals("充值记录", history.titleBarView.getText());
        LoginSteps.waitFor("the history", () -> history.datas.size() == 1);
        // 20 is shown with two decimals, and status 1 is the paid state channelPaid set.
        assertEquals("20.00", history.datas.get(0).money);
        assertEquals(1, history.datas.get(0).status);
        assertEquals("no 'no records' above the rows", android.view.View.GONE, history.emptyView.getVisibility());
    }
}
