/*
 * Sends one-to-one and group red packets from their screens and follows each one through payment
 * into the chat. setUp gives the sender a pay password and 100 in money, then logs in and opens
 * the main screen. Each test types an amount on the screen's keypad, waits for the packet's order
 * and pays it at the cashier. It then checks the relayed chat message, the server's payable and
 * the wallet balance.
 */
package com.zd.app.im.ui.fragment.red_envelopes.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.mall.PaymentOptions;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.shop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import lib.core.app.widget.dialog.PayPwdDialog;
import imsdk.ImClient;
import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

/**
 * Red packets sent from the chat's function panel (EmojiFragment opens these screens with the
 * chat's account or group id): the amount typed on the screen's own keypad, the order paid from
 * the wallet at the cashier (PaymentOptions), then the packet goes into the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopesSendTest {
    private Server server;
    /**
     * The sending user's server record, kept so the test can set the pay password and read the
     * balance.
     */
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob", "cat"}) {
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
        amy = server.state.findUser("amy");
        // Must match the password that payAtCashier types into the cashier's dialog.
        amy.payPasswd = PasswordEncoder.encode("123456");
        // Books 100 into the sender's money wallet, so each balance checked later is 100 minus the
        // packet's amount.
        server.area(WalletHandler.class).book(amy, "money", new BigDecimal("100"), "recharge", "test");
        LoginSteps.login("amy", "pw-amy");
        Context context = RuntimeEnvironment.getApplication();
        com.zd.app.im.ImSteps.openMain();
    }

    /** Presses the keypad's keys: digits and "." by their label, "<" backspace. */
    private static void type(GridView keypad, String keys) {
        for (char c : keys.toCharArray()) {
            // Maps keys to keypad positions: 1 to 9 sit at 0 to 8, "." at 9, "0" at 10 and
            // backspace at 11. For example, "8.88" presses positions 7, 9, 7 and 7.
            int position = c == '.' ? 9 : c == '0' ? 10 : c == '<' ? 11 : c - '1';
            keypad.performItemClick(null, position, position);
        }
    }

    /** Pays the order the screen opened the cashier for with the balance and pay password, and hands the result back. */
    private static void payAtCashier(Activity host) {
        // Walks through the activities started for result until it reaches the cashier, and fails
        // if they run out before it appears.
        ShadowActivity.IntentForResult pay;
        do {
            // skips what the login started before
            pay = shadowOf(host).getNextStartedActivityForResult();
            assertNotNull("the cashier was not opened", pay);
        } while (!PaymentOptions.class.getName().equals(pay.intent.getComponent().getClassName()));
        // The cashier must be told that the order comes from the red packet page.
        assertEquals(PaymentOptions.FROM_PAGE_RED, pay.intent.getStringExtra("fromPage"));
        PaymentOptions cashier = LoginSteps.start(pay.intent);
        LoginSteps.waitFor("the pay rule", () -> cashier.mWalletMap.containsKey("1"));
        // The checkbox of the first entry under wallet key "1" sits inside its row. Climbing its
        // parents to the first view with a click listener finds the clickable row.
        View balanceRow = (View) cashier.mWalletMap.get("1").get(0).checkBox.getParent();
        while (!balanceRow.hasOnClickListeners()) balanceRow = (View) balanceRow.getParent();
        balanceRow.performClick();
        cashier.findViewById(R.id.pay).performClick();
        LoginSteps.waitFor("the pay password dialog", () -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
        PayPwdDialog dialog = (PayPwdDialog) ShadowDialog.getLatestDialog();
        dialog.mPwd.setText("123456");
        dialog.mConfirm.performClick();
        LoginSteps.waitFor("the cashier closed", cashier::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        // The cashier was started on its own, so its OK result is delivered to the host here,
        // which lets the screen go on to send the packet.
        shadowOf(host).receiveResult(pay.intent, Activity.RESULT_OK, null);
    }

    /**
     * Waits until a message is relayed beyond the count taken before payment, and returns the
     * newest one.
     */
    private JsonObject waitForRelayed(int before) {
        LoginSteps.waitFor("the packet in the chat", () -> TestEnv.im.getRelayedMessages().size() > before);
        List<JsonObject> relayed = TestEnv.im.getRelayedMessages();
        return relayed.get(relayed.size() - 1);
    }

    @Test
    public void jIm10SendRedPacketOneToOne() {
        Activity host = LoginSteps.start(BaseFragment.getStrIntent(RuntimeEnvironment.getApplication(), TestEnv.inner("bob"),
                SingleRedEnvelopesFragment.class.getName()));
        SingleRedEnvelopesFragment screen = LoginSteps.fragment(host);
        GridView keypad = screen.mSingleRedEnvelopesKeyboard.getGridView();

        // a zero amount can't be sent
        type(keypad, "0");
        assertFalse(screen.mSingleBtnGroupPutMoney.isEnabled());
        // Backspace clears the 0 and 8.88 goes in, then the third decimal 5 is refused, which
        // leaves "8.88".
        type(keypad, "<8.885");
        assertEquals("8.88", screen.mSingleReadEnvelopEtMoneyAmount.getText().toString());
        assertTrue(screen.mSingleBtnGroupPutMoney.isEnabled());
        // deleted again, the empty amount can't be sent
        type(keypad, "<<<<");
        // Four backspaces remove all four characters of "8.88".
        assertFalse(screen.mSingleBtnGroupPutMoney.isEnabled());
        type(keypad, "8.88");
        screen.mSingleReadEnvelopEdGreeting.setText("lunch");
        screen.mSingleBtnGroupPutMoney.performClick();
        // mRedPaketSBack is set once the server has returned the packet's order, which the cashier
        // then pays.
        LoginSteps.waitFor("the packet's order", () -> screen.mRedPaketSBack != null);

        // The count is taken before payment, so the wait below only accepts a message relayed
        // after it.
        int before = TestEnv.im.getRelayedMessages().size();
        payAtCashier(host);
        JsonObject sent = waitForRelayed(before);
        assertTrue(sent.toString().contains("READ_PACKET_ACTION"));
        assertTrue(sent.toString().contains(screen.mRedPaketSBack.mId));
        assertTrue(sent.toString().contains("lunch"));
        assertTrue(host.isFinishing());
        assertTrue(server.area(OrderHandler.class).payables.get(screen.mRedPaketSBack.mId).paid);
        // The 100 booked in setUp, minus 8.88.
        assertEquals(new BigDecimal("91.12"), server.area(WalletHandler.class).balance(amy, "money"));
    }

    @Test
    public void jIm11SendGroupRedPacket() {
        ImGroup[] created = new ImGroup[1];
        DataRepository.getInstance().createGroup("Team", "bob,cat", "2", "", new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                created[0] = data;
            }
        });
        LoginSteps.waitFor("the group", () -> created[0] != null);
        String groupId = created[0].groupId;
        // Puts the two members into the IM client's group as well, and the screen is then expected
        // to count three members, the creator included.
        ImClient.getInstance().getGroupManager().addMembers(groupId, new String[]{TestEnv.inner("bob"), TestEnv.inner("cat")});

        Activity host = LoginSteps.start(BaseFragment.getStrIntent(RuntimeEnvironment.getApplication(), groupId,
                SRedEnvelopesFragment.class.getName()));
        SRedEnvelopesFragment screen = LoginSteps.fragment(host);
        LoginSteps.waitFor("the group's size", () -> screen.mImGroup != null);
        assertEquals(3, screen.mImGroup.mMemberCount);
        GridView keypad = screen.mRedEnvelopesKeyboard.getGridView();

        // no amount: refused before anything is asked of the server
        screen.mBtnGroupPutMoney.performClick();
        // The error toast is compared with the library's string resource rather than with a
        // literal.
        assertEquals(screen.getString(com.zd.app.xsyimlibray.R.string.send_redpacket_sigle_err), ShadowToast.getTextOfLatestToast());

        // Both fields share the one keypad, so focus decides which field the typed keys go into.
        focus(screen.mEtMoneyAmount);
        type(keypad, "6");
        // more packets than members: refused
        focus(screen.mEtMoneyCount);
        type(keypad, "4");
        screen.mBtnGroupPutMoney.performClick();
        assertEquals(screen.getString(com.zd.app.xsyimlibray.R.string.red_packet_group_count_err), ShadowToast.getTextOfLatestToast());
        // No packet order is held after the refusal.
        assertEquals(null, screen.mRedPaketSBack);

        // The count field still has focus, so backspace drops the 4 and a 3 goes in, one packet
        // for each member.
        type(keypad, "<3");
        screen.mBtnGroupPutMoney.performClick();
        LoginSteps.waitFor("the packet's order", () -> screen.mRedPaketSBack != null);
        int before = TestEnv.im.getRelayedMessages().size();
        payAtCashier(host);
        JsonObject sent = waitForRelayed(before);
        assertTrue(sent.toString().contains("READ_PACKET_ACTION"));
        assertTrue(sent.toString().contains(screen.mRedPaketSBack.mId));
        assertTrue(sent.toString().contains(groupId));
        // 100 minus the 6 shared among the three packets.
        assertEquals(new BigDecimal("94.00"), server.area(WalletHandler.class).balance(amy, "money"));
    }

    /**
     * Moves focus to a field and asserts that it took it, so the keypad's input lands there.
     */
    private static void focus(EditText field) {
        field.requestFocus();
        assertTrue(field.isFocused());
    }
}
