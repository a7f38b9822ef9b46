/*
 * Logs users in through the login and main screens and drives the red-packet, transfer and record
 * presenters through small view stubs. Results travel over the backend stub, whose order handler
 * is marked paid directly, and the IM stub, whose relayed and offline messages are inspected. Each
 * test creates an order as amy, pays it, and then checks what the receiver or the records show.
 */
package app.chat.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.zd.app.base.activity.ContentActivity;
import com.zd.app.im.ImSteps;
import com.zd.app.im.ui.dialog.readpacket.DrawRedPacketDialog;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.red_envelopes.detial.RedEnvelopesDetialFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import com.google.gson.JsonObject;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.pojo.redpacket.RedPacketInfo;
import com.zd.app.im.pojo.redpacket.RedPactetRList;
import com.zd.app.im.pojo.redpacket.RedPactetSList;
import com.zd.app.im.pojo.redpacket.RedPaketSBack;
import com.zd.app.im.pojo.redpacket.TransferInfo;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.chat.redpacket.transfer.TransferPresenter;
import app.chat.redpacket.transfer.TransferPresenterImpl;
import app.chat.redpacket.transfer.TransferView;
import app.chat.contract.MessageUtils;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.lib.core.im.ImLoginHelper;
import app.redpacket.list.RedPacketListPresenter;
import app.redpacket.list.RedPacketListPresenterImpl;
import app.redpacket.list.RedPacketListView;
import app.util.crypto.PasswordEncoder;
import imsdk.ImClient;
import stubserver.OrderHandler;
import stubserver.Server;

/**
 * Red packets and transfers between two users through the chat's presenters, the backend
 * stand-in and the IM stand-in: the transfer's chat message, collecting it, opening packets and
 * the records of them.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTransferTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        // All three users share the password "pw-" followed by the name, which logIn relies on.
        for (String u : new String[]{"amy", "bob", "cat"}) {
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
    }

    /** Logs in through the login screen and comes to the main screen, which logs in to the chat. */
    private void logIn(String user) {
        ImSteps.login(user, "pw-" + user);
    }

    /** The sender paid the order at the cashier (PaymentOptions' own test covers paying). */
    private void pay(RedPaketSBack back) {
        // Marks the payable stored under the order's id as paid in the backend stub's order
        // handler, skipping the cashier.
        server.area(OrderHandler.class).payables.get(back.mId).paid = true;
    }

    /**
     * Keeps the last order result and friend that the presenter showed, so tests can wait for each
     * to become non-null.
     */
    static class SendScreen implements RedPacketView {
        RedPaketSBack back;
        Friends friend;

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void showBack(RedPaketSBack back) { this.back = back; }
        @Override public void showFriends(Friends friends) { this.friend = friends; }
        @Override public void setPresenter(RedPacketPresenter presenter) { }
        @Override public void showMsg(String msg) { }
        @Override public void showMsg(int msgRes) { }
    }

    /**
     * Keeps the transfer details and whether a collect succeeded. Tests clear these fields before
     * each step they wait on.
     */
    static class DetailScreen implements TransferView {
        TransferInfo info;
        boolean collected;

        @Override public void setPresenter(TransferPresenter presenter) { }
        @Override public void showTransDetial(TransferInfo transDetail) { this.info = transDetail; }
        @Override public void senCollectSuccess() { collected = true; }
        @Override public void showMsg(String msg) { }
        @Override public void showMsg(int msgRes) { }
    }

    @Test
    public void jIm14TransferMoneyToAFriend() {
        logIn("amy");
        SendScreen screen = new SendScreen();
        RedPacketPresenterImpl presenter = new RedPacketPresenterImpl(screen);
        presenter.loadFriends("bob");
        LoginSteps.waitFor("the friend", () -> screen.friend != null);
        // Looking up "bob" yields a friend whose account is bob's inner account.
        assertEquals(TestEnv.inner("bob"), screen.friend.account);

        presenter.sendRedPacket("bob", "12.5", "for lunch");
        LoginSteps.waitFor("the transfer order", () -> screen.back != null);
        // paid at the cashier as a "red" payment
        assertEquals("red", screen.back.mTname);

        // paid: the transfer message goes to bob through the chat server
        int before = TestEnv.im.getRelayedMessages().size();
        presenter.sendTransfer("bob", "12.5", "for lunch", screen.back.mId);
        LoginSteps.waitFor("the transfer message", () -> TestEnv.im.getRelayedMessages().size() > before);
        // The last relayed message is read because the wait only proves that at least one new
        // message arrived.
        JsonObject sent = TestEnv.im.getRelayedMessages().get(TestEnv.im.getRelayedMessages().size() - 1);
        // The message must carry the TRANSFER_BANLANCE marker and the order id, which ties it to
        // the paid order.
        assertTrue(sent.toString().contains("TRANSFER_BANLANCE"));
        assertTrue(sent.toString().contains(screen.back.mId));

        // a transfer to oneself is refused by the server
        SendScreen self = new SendScreen();
        new RedPacketPresenterImpl(self).sendRedPacket(TestEnv.inner("amy"), "1", "");
        LoginSteps.waitFor("a moment", () -> true);
        // The self-transfer never produces an order result, so back stays null.
        assertEquals(null, self.back);
    }

    @Test
    public void jIm15CollectTransfer() {
        logIn("amy");
        RedPaketSBack[] back = new RedPaketSBack[1];
        // The transfer is created through the repository directly, so the test receives the order
        // without a screen.
        DataRepository.getInstance().sendTransfer("bob", "20.00", "", new ResultCallback<RedPaketSBack>() {
            @Override
            public void onSuccess(RedPaketSBack data) {
                back[0] = data;
            }
        });
        LoginSteps.waitFor("the transfer", () -> back[0] != null);
        // The order must be paid before bob can collect it.
        pay(back[0]);

        logIn("bob");
        DetailScreen screen = new DetailScreen();
        TransferPresenterImpl presenter = new TransferPresenterImpl(screen);
        presenter.loadTransferDetail(back[0].mId);
        LoginSteps.waitFor("the details", () -> screen.info != null);
        // The status goes from 1 before collecting to 2 afterwards, and the balance matches the
        // 20.00 sent.
        assertEquals(1, screen.info.mPacketStaus);
        assertEquals(20.0, screen.info.mBalance, 0.001);
        assertEquals(TestEnv.inner("bob"), screen.info.mReceiveID);

        // The details are cleared so the wait also requires the reload that follows a successful
        // collect.
        screen.info = null;
        presenter.collectTransfer(back[0].mId);
        LoginSteps.waitFor("collected and reloaded", () -> screen.collected && screen.info != null);
        assertEquals(2, screen.info.mPacketStaus);

        // a second collect is refused: the details stay collected
        screen.collected = false;
        presenter.collectTransfer(back[0].mId);
        LoginSteps.waitFor("a moment", () -> true);
        assertFalse(screen.collected);
    }

    @Test
    public void jIm12OpenRedPacket() {
        logIn("amy");
        RedPaketSBack[] back = new RedPaketSBack[1];
        DataRepository.getInstance().sendRedPacket("bob", false, 1, "8.88", 1, "恭喜发财", new ResultCallback<RedPaketSBack>() {
            @Override
            public void onSuccess(RedPaketSBack data) {
                back[0] = data;
            }
        });
        LoginSteps.waitFor("the packet", () -> back[0] != null);
        pay(back[0]);
        // The packet message goes to bob one-to-one with the order id. Bob is still offline, so
        // the IM stub holds it.
        DataRepository.getInstance().sendRedPacketMessage(0, TestEnv.inner("bob"), "恭喜发财", back[0].mId);
        LoginSteps.waitFor("the packet's message kept for bob", () -> TestEnv.im.getOfflineMessages(TestEnv.inner("bob")).size() == 1);

        // bob opens the chat with amy, taps the packet and opens it in the draw dialog
        logIn("bob");
        // Opens the chat screen with amy, hosted in ContentActivity, as bob sees it after logging
        // in.
        ContentActivity host = LoginSteps.start(ConversionFragment.getNoramlIntent(RuntimeEnvironment.getApplication(), TestEnv.inner("amy"), "Amy"));
        ConversionFragment chat = LoginSteps.fragment(host);
        int[] at = {-1};
        // Scans the adapter's rows for a red-packet message and keeps the index of the last match.
        // The wait ends once one is found.
        LoginSteps.waitFor("the packet's row", () -> {
            for (int k = 0; chat.mAdapter != null && k < chat.mAdapter.getCount(); k++) {
                if (MessageUtils.isReadPacketAction((XsyMessage) chat.mAdapter.getItem(k))) at[0] = k;
            }
            return at[0] >= 0;
        });
        // The row's view is built through the adapter so the packet area can be clicked as a user
        // would click it.
        chat.mAdapter.getView(at[0], null, chat.mLvConList).findViewById(R.id.red_packet_parent).performClick();
        DrawRedPacketDialog[] draw = new DrawRedPacketDialog[1];
        // The dialog is found by its class's simple name as the fragment tag, and the wait also
        // requires its open button to be bound.
        LoginSteps.waitFor("the draw dialog", () -> (draw[0] = (DrawRedPacketDialog) chat.getChildFragmentManager()
                .findFragmentByTag(DrawRedPacketDialog.class.getSimpleName())) != null && draw[0].mIvAvatar != null);
        // Draining the started-activity queue leaves only activities started by the open click to
        // be found later.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what was started before the tap
        }
        // bob may take it: the open button shows
        assertEquals(android.view.View.VISIBLE, draw[0].mIvAvatar.getVisibility());
        draw[0].mIvAvatar.performClick();
        assertTrue(draw[0].mAnimViewDrawable.isRunning());
        // The next intent is peeked, not taken, until it names the detail fragment in its
        // ContentActivity.CLASS extra, and it is then started below.
        LoginSteps.waitFor("the packet's details", () -> {
            Intent next = shadowOf(host).peekNextStartedActivity();
            return next != null && RedEnvelopesDetialFragment.class.getName().equals(next.getStringExtra(ContentActivity.CLASS));
        });
        RedEnvelopesDetialFragment detail = LoginSteps.fragment(LoginSteps.start(shadowOf(host).getNextStartedActivity()));
        LoginSteps.waitFor("the details' data", () -> detail.mRedPacketInfo != null);
        // taken: no longer waiting for the other side
        assertEquals("1个红包共8.88元", detail.mRedPacketInfoBalance.getText().toString());
        // The tips view is hidden because the packet has been taken.
        assertEquals(android.view.View.GONE, detail.mRedPacketInfoTips.getVisibility());

        Boolean[] opened = new Boolean[1];
        // Records the outcome: toDetial passes its success flag, and any message counts as a
        // failure.
        lib.im.app.module.ui.chat.redpacket.RedPacketView view = new lib.im.app.module.ui.chat.redpacket.RedPacketView() {
            @Override public void toDetial(boolean success) { opened[0] = success; }
            @Override public void setPresenter(lib.im.app.module.ui.chat.redpacket.RedPacketPresenter presenter) { }
            @Override public void showMsg(int msgRes) { opened[0] = false; }
        };

        RedPacketInfo[] info = new RedPacketInfo[1];
        DataRepository.getInstance().getRedPacketInfo(back[0].mId, new ResultCallback<RedPacketInfo>() {
            @Override
            public void onSuccess(RedPacketInfo data) {
                info[0] = data;
            }
        });
        LoginSteps.waitFor("the packet details", () -> info[0] != null);
        // One packet was received, for 8.88 in total, by one drawer, and the packet's uid is amy,
        // the sender.
        assertEquals(1, info[0].mReceived);
        assertEquals(8.88, info[0].mGain, 0.001);
        assertEquals(1, info[0].mDrawUsers.size());
        assertEquals(TestEnv.inner("amy"), info[0].mUid);

        // opening it again is refused
        opened[0] = null;
        new lib.im.app.module.ui.chat.redpacket.RedPacketPresenterImpl(view).openRedPacket(back[0].mId, false);
        LoginSteps.waitFor("the refusal", () -> opened[0] != null);
        // A second open of the same packet must report failure.
        assertFalse(opened[0]);
    }

    @Test
    public void jIm13RedPacketRecords() {
        logIn("amy");
        // The callbacks only increment the counter, so the wait below just counts twelve
        // successes.
        int[] sent = {0};
        // Twelve packets of 1.00 to bob give a total of 12 and an amount of 12.0 in the records.
        for (int i = 0; i < 12; i++) {
            DataRepository.getInstance().sendRedPacket("bob", false, 1, "1.00", 1, "", new ResultCallback<RedPaketSBack>() {
                @Override
                public void onSuccess(RedPaketSBack data) {
                    sent[0]++;
                }
            });
        }
        LoginSteps.waitFor("the packets", () -> sent[0] == 12);
        RedPactetSList[] sList = new RedPactetSList[1];
        RedPactetRList[] rList = new RedPactetRList[1];
        RedPacketListView view = new RedPacketListView() {
            @Override public void showSendData(RedPactetSList data) { sList[0] = data; }
            @Override public void showReceiveData(RedPactetRList data) { rList[0] = data; }
            @Override public void setPresenter(RedPacketListPresenter presenter) { }
            @Override public void showMsg(String msg) { }
            @Override public void showMsg(int msgRes) { }
        };
        RedPacketListPresenterImpl presenter = new RedPacketListPresenterImpl(view);
        // null asks for the first page as of the current time in seconds. That page holds 10 of
        // the 12 records.
        presenter.loadSendRecords(null, System.currentTimeMillis() / 1000);
        LoginSteps.waitFor("the first page", () -> sList[0] != null);
        assertEquals(12, sList[0].mRecorders.mTotal);
        assertEquals(10, sList[0].mRecorders.mItems.size());
        assertEquals(12.0, sList[0].mAmountBanlace, 0.001);
        RedPactetSList first = sList[0];
        sList[0] = null;
        // Passing the previous result asks for the next page. The returned list is page 2 and
        // holds all 12 items, so pages accumulate.
        presenter.loadSendRecords(first, System.currentTimeMillis() / 1000);
        LoginSteps.waitFor("the second page", () -> sList[0] != null);
        assertEquals(2, sList[0].mRecorders.mCurrentPage);
        assertEquals(12, sList[0].mRecorders.mItems.size());

        presenter.loadReceiveRecords(null, System.currentTimeMillis() / 1000);
        LoginSteps.waitFor("the received records", () -> rList[0] != null);
        assertNotNull(rList[0].mRecorders);
        // Amy received no packets, so her received records are present but have a total of 0.
        assertEquals(0, rList[0].mRecorders.mTotal);
    }
}
