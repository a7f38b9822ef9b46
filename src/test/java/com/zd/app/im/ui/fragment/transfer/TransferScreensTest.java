/*
 * Runs money transfers between two chat accounts end to end against a stub server that keeps
 * wallet balances and payable orders. setUp gives the sender the pay password 123456 and books 100
 * into its money wallet. The send test fills in the transfer screen, goes through the cashier
 * activity and the pay password dialog, and then feeds the cashier's result back to the transfer
 * screen. That screen relays a transfer message, and the balance drops by the amount sent. The
 * collect test creates a transfer through DataRepository and shows that the receiver can take it
 * only once the stub marks its payable as paid.
 */
package com.zd.app.im.ui.fragment.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.pojo.redpacket.RedPaketSBack;
import com.zd.app.im.ui.dialog.transfer.TranferDialogFragment;
import com.zd.app.im.ui.fragment.transfer.detial.TransferDetialFragment;
import com.zd.app.mall.PaymentOptions;
import com.zd.app.shop.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;
import lib.core.app.widget.dialog.PayPwdDialog;
import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

/**
 * Transfers in a chat: the chat's "transfer" opens TransferSnedFragment with the friend's account,
 * the transfer row opens TransferDetialFragment with the transfer's id.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {
    private Server server;
    /**
     * Stub server records of the two accounts, used to set the pay password and to read wallet
     * balances.
     */
    private State.User amy, bob;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob"}) {
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
        amy = server.state.findUser("amy");
        bob = server.state.findUser("bob");
        // Stored encoded, as the stub keeps it; the pay dialog in the send test types the plain
        // 123456.
        amy.payPasswd = PasswordEncoder.encode("123456");
        // Gives the sender 100 in the money wallet, so a 12.5 transfer leaves 87.50.
        server.area(WalletHandler.class).book(amy, "money", new BigDecimal("100"), "recharge", "test");
    }

    /**
     * Logs in with the password setUp gave every account ("pw-" plus the name), then opens the
     * main screen.
     */
    private static void logIn(String user) {
        LoginSteps.login(user, "pw-" + user);
        com.zd.app.im.ImSteps.openMain();
    }

    /** Taps the link part of a text (the last clickable span). */
    private static void tapLink(TextView view) {
        // Only the last clickable span is tapped, so a text with several links always hits the
        // final one; the assertion gives a clear failure when the text holds none.
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        assertTrue("no link in " + view.getText(), spans.length > 0);
        spans[spans.length - 1].onClick(view);
    }

    /**
     * Waits until the stub IM server has relayed more messages than the count taken before the
     * action, then returns the newest one. The caller must read that count before it triggers the
     * send.
     */
    private static JsonObject lastRelayedAfter(int before) {
        LoginSteps.waitFor("the chat message", () -> TestEnv.im.getRelayedMessages().size() > before);
        List<JsonObject> relayed = TestEnv.im.getRelayedMessages();
        return relayed.get(relayed.size() - 1);
    }

    @Test
    public void jIm14TransferMoneyToAFriend() {
        logIn("amy");
        // The friend's account goes into the string extra that the transfer screen reads to load
        // that friend.
        Activity host = LoginSteps.start(BaseFragment.getStrIntent(RuntimeEnvironment.getApplication(), "bob", TransferSnedFragment.class.getName()));
        TransferSnedFragment screen = LoginSteps.fragment(host);
        LoginSteps.waitFor("the friend", () -> screen.mFriends != null);
        assertEquals("bob", screen.mTransferSnedName.getText().toString());

        // Drains the activities the login started for a result, so the next one read is the
        // cashier.
        while (shadowOf(host).getNextStartedActivityForResult() != null) {
            // what the login started before
        }
        // no amount: nothing happens
        screen.mTransferSnedBt.performClick();
        // peek leaves the queue as it is; null means the empty-amount click started nothing.
        assertNull(shadowOf(host).peekNextStartedActivityForResult());

        // a note through the note dialog
        tapLink(screen.mTransferSnedTips);
        LoginSteps.waitFor("the note dialog", () -> screen.mDialogFragment.mContent != null);
        screen.mDialogFragment.mContent.setText("for lunch");
        screen.mDialogFragment.getView().findViewById(com.zd.app.xsyimlibray.R.id.dialog_edit_ok).performClick();
        assertEquals("for lunch", screen.mTips);

        screen.mTransferSnedBalance.setText("12.345");
        // two decimals at most
        assertEquals("12.34", screen.mTransferSnedBalance.getText().toString());
        // 12.5 is the amount sent; with 100 booked it leaves 100 - 12.5 = 87.50.
        screen.mTransferSnedBalance.setText("12.5");
        screen.mTransferSnedBt.performClick();
        // The transfer's order is created before the cashier starts; mRedPaketSBack holds its id,
        // which the relayed message must carry.
        LoginSteps.waitFor("the transfer's order", () -> screen.mRedPaketSBack != null);

        ShadowActivity.IntentForResult pay = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(pay);
        assertEquals(PaymentOptions.FROM_PAGE_ORDERS, pay.intent.getStringExtra("fromPage"));
        PaymentOptions cashier = LoginSteps.start(pay.intent);
        // The cashier loads its pay options asynchronously, so the test waits until the map has an
        // entry under key "1"; the row of that entry's first check box is used as the balance
        // choice.
        LoginSteps.waitFor("the pay rule", () -> cashier.mWalletMap.containsKey("1"));
        View balanceRow = (View) cashier.mWalletMap.get("1").get(0).checkBox.getParent();
        while (!balanceRow.hasOnClickListeners()) balanceRow = (View) balanceRow.getParent();
        balanceRow.performClick();
        cashier.findViewById(R.id.pay).performClick();
        // The pay button shows a PayPwdDialog; entering the pay password set in setUp and
        // confirming it pays the order and closes the cashier.
        LoginSteps.waitFor("the pay password dialog", () -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
        PayPwdDialog dialog = (PayPwdDialog) ShadowDialog.getLatestDialog();
        dialog.mPwd.setText("123456");
        dialog.mConfirm.performClick();
        LoginSteps.waitFor("the cashier closed", cashier::isFinishing);

        int before = TestEnv.im.getRelayedMessages().size();
        // Robolectric does not deliver activity results here, so the cashier's result code is
        // passed back to the transfer screen by hand. The count taken just before lets
        // lastRelayedAfter find the message sent in response.
        shadowOf(host).receiveResult(pay.intent, shadowOf(cashier).getResultCode(), null);
        JsonObject sent = lastRelayedAfter(before);
        assertTrue(sent.toString().contains("TRANSFER_BANLANCE"));
        assertTrue(sent.toString().contains(screen.mRedPaketSBack.mId));
        assertTrue(sent.toString().contains("for lunch"));
        assertTrue(host.isFinishing());
        // 100 booked minus 12.5 sent gives 87.50. BigDecimal equals also compares scale, so the
        // stub must report the balance with two decimals.
        assertEquals(new BigDecimal("87.50"), server.area(WalletHandler.class).balance(amy, "money"));
    }

    @Test
    public void jIm15CollectTransfer() {
        LoginSteps.login("amy", "pw-amy");
        // A one-element array lets the anonymous callback hand its result back to the test.
        RedPaketSBack[] back = new RedPaketSBack[1];
        DataRepository.getInstance().sendTransfer("bob", "20.00", "", new ResultCallback<RedPaketSBack>() {
            @Override
            public void onSuccess(RedPaketSBack data) {
                back[0] = data;
            }
        });
        // The callback runs asynchronously, so the test waits for it before reading the transfer's
        // id.
        LoginSteps.waitFor("the transfer", () -> back[0] != null);

        logIn("bob");
        // not paid yet: the receiver can't take it
        Activity host = LoginSteps.start(BaseFragment.getStrIntent(RuntimeEnvironment.getApplication(), back[0].mId, TransferDetialFragment.class.getName()));
        TransferDetialFragment screen = LoginSteps.fragment(host);
        // The details load asynchronously; mInfo stays null until they arrive.
        LoginSteps.waitFor("the transfer's details", () -> screen.mInfo != null);
        assertEquals(View.VISIBLE, screen.mTransferReceive.getVisibility());
        screen.mTransferReceive.performClick();
        // No change is expected after the refused tap, so polling an always-true condition twenty
        // times gives the request time to finish before the status is checked to still be 1.
        for (int i = 0; i < 20; i++) LoginSteps.waitFor("a moment", () -> true);
        assertEquals(1, screen.mInfo.mPacketStaus);

        // Marks the transfer's payable as paid in the stub; after that the same tap collects it,
        // the status goes from 1 to 2 and the receive button is hidden.
        server.area(OrderHandler.class).payables.get(back[0].mId).paid = true;
        int before = TestEnv.im.getRelayedMessages().size();
        screen.mTransferReceive.performClick();
        LoginSteps.waitFor("the transfer collected", () -> screen.mInfo.mPacketStaus == 2);
        assertEquals(View.GONE, screen.mTransferReceive.getVisibility());
        JsonObject note = lastRelayedAfter(before);
        assertTrue(note.toString().contains("TRANSFER_MONEY_COLLECTION"));
        assertTrue(note.toString().contains(back[0].mId));
        // setUp booked nothing for the receiver, so the collected 20.00 is its whole balance.
        assertEquals(new BigDecimal("20.00"), server.area(WalletHandler.class).balance(bob, "money"));
    }
}
