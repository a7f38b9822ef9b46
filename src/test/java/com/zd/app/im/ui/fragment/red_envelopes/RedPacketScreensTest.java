/*
 * Drives the red packet details and records screens against the stub server. Users go into the
 * server's state, and packets are sent and opened through DataRepository. The server's order and
 * wallet areas are changed or read directly to control payment and check amounts. The await helper
 * turns each callback call into a blocking step, so each screen starts only after the data it
 * shows exists.
 */
package com.zd.app.im.ui.fragment.red_envelopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.redpacket.RedPaketSBack;
import com.zd.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;
import com.zd.app.im.ui.fragment.red_envelopes.detial.RedEnvelopesDetialFragment;
import com.zd.app.im.ui.view.LoadMoreFooter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.util.crypto.PasswordEncoder;
import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.WalletHandler;

/**
 * A red packet's details (opened from its chat row or notice with the packet's id) and the red
 * packet records (from the details' footer and the send screens' "records").
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketScreensTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        for (String u : new String[]{"amy", "bob", "cat"}) {
            // Each password is "pw-" plus the user name, stored encoded, which matches what the
            // tests log in with.
            server.state.addUser(u, "", PasswordEncoder.encode("pw-" + u));
        }
    }

    /**
     * Blocks until an asynchronous repository call answers. The one-element array carries the
     * answer out of the callback: the data on success or the Throwable on failure. The wait ends
     * once that value is non-null.
     */
    private static <T> T await(String what, java.util.function.Consumer<ResultCallback<T>> call) {
        Object[] result = new Object[1];
        call.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result[0] = data;
            }

            @Override
            public void onFailure(Throwable error) {
                result[0] = error;
            }
        });
        LoginSteps.waitFor(what, () -> result[0] != null);
        @SuppressWarnings("unchecked") T data = (T) result[0];
        return data;
    }

    @Test
    public void jIm12RedPacketDetails() {
        LoginSteps.login("amy", "pw-amy");
        ImGroup group = await("the group", cb -> DataRepository.getInstance().createGroup("Team", "bob,cat", "2", "", cb));
        // The returned packet's id identifies the packet when it is opened, when the details
        // screen starts and when its payable is looked up on the server.
        RedPaketSBack back = await("the packet", cb -> DataRepository.getInstance().sendRedPacket(group.groupId, true, 1, "10.00", 2, "恭喜发财", cb));

        LoginSteps.login("bob", "pw-bob");
        // not paid yet: nobody can take a share
        Throwable[] refused = new Throwable[1];
        // Only onFailure is overridden, because this open is expected to be refused.
        DataRepository.getInstance().openRedPacket(back.mId, new ResultCallback<Boolean>() {
            @Override
            public void onFailure(Throwable error) {
                refused[0] = error;
            }
        });
        LoginSteps.waitFor("the refusal", () -> refused[0] != null);
        // Marks the packet's order as paid in the server's order area, so the next open hands out
        // a share.
        server.area(OrderHandler.class).payables.get(back.mId).paid = true;
        assertEquals(Boolean.TRUE, RedPacketScreensTest.<Boolean>await("the share", cb -> DataRepository.getInstance().openRedPacket(back.mId, cb)));

        Activity host = LoginSteps.start(BaseFragment.getStrIntent(RuntimeEnvironment.getApplication(), back.mId, RedEnvelopesDetialFragment.class.getName()));
        RedEnvelopesDetialFragment screen = LoginSteps.fragment(host);
        LoginSteps.waitFor("the packet's details", () -> screen.mRedPacketInfo != null);
        assertEquals("amy", screen.mRedPacketInfoName.getText().toString());
        assertEquals("恭喜发财", screen.mRedPacketInfoBless.getText().toString());
        assertEquals(1, screen.mReadPacketInfoAdapter.getCount());
        // There is one receiver so far, the account that opened the packet, matched by its inner
        // id.
        assertEquals(TestEnv.inner("bob"), screen.mReadPacketInfoAdapter.getItem(0).mUid);
        // bob took a share of a group packet: what he got and the way to his wallet show
        assertEquals(View.VISIBLE, screen.mRedPacketInfoAmount.getVisibility());
        assertEquals(View.VISIBLE, screen.mRedPacketInfoWallet.getVisibility());
        assertEquals(View.VISIBLE, screen.mTarget2Year.getVisibility());
        // Nothing else was booked to the receiver, so the money balance in the wallet is exactly
        // the share and must equal the gain the screen shows.
        BigDecimal gained = server.area(WalletHandler.class).balance(server.state.findUser("bob"), "money");
        assertEquals(gained.doubleValue(), screen.mRedPacketInfo.mGain, 0.001);
    }

    /**
     * Searches depth-first and returns the first GridView in a view tree, or null when there is
     * none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void jIm13RedPacketRecords() {
        LoginSteps.login("amy", "pw-amy");
        // Sends twelve packets to one user, two more than the first page of records holds, so a
        // second page is needed.
        for (int i = 0; i < 12; i++) {
            RedPacketScreensTest.<RedPaketSBack>await("a packet", cb -> DataRepository.getInstance().sendRedPacket("bob", false, 2, "1.00", 1, "", cb));
        }
        // The screen opens on received packets. The sender received none, so the list is empty and
        // the footer reports everything loaded.
        Activity host = LoginSteps.start(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), YearRedPacketFragment.class.getName()));
        YearRedPacketFragment screen = LoginSteps.fragment(host);
        // the received ones first: none
        LoginSteps.waitFor("the received records", () -> screen.mRedPactetRList != null);
        assertEquals(0, screen.mYearReceiveAdapter.getCount());
        assertEquals(LoadMoreFooter.STATE_ALL, screen.mLoadMoreFooter.getState());

        // the sent ones, through the bar's menu
        screen.mYearRedPacketTopbar.getRighter().performClick();
        // Clicking the top bar's right button opened this sheet, and the first item of its grid
        // switches the screen to sent records.
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView items = findGrid(sheet.getWindow().getDecorView());
        assertNotNull(items);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, items.getAdapter().getItemId(0));
        LoginSteps.waitFor("the first page sent", () -> screen.mRedPactetSList != null);
        // The first page holds 10 of the 12 rows, while the count text already shows the total.
        assertEquals(10, screen.mYearSendAdapter.getCount());
        assertEquals("12", screen.mRpSendMoneyCount.getText().toString());
        assertEquals(LoadMoreFooter.STATE_MORE, screen.mLoadMoreFooter.getState());
        android.widget.ListAdapter list = screen.mRedPacketYearList.getAdapter();
        // Pressing the list's last row loads the next page with the two remaining records, after
        // which the footer reports everything loaded.
        list.getView(list.getCount() - 1, null, screen.mRedPacketYearList).performClick();
        LoginSteps.waitFor("the second page", () -> screen.mYearSendAdapter.getCount() == 12);
        assertEquals(LoadMoreFooter.STATE_ALL, screen.mLoadMoreFooter.getState());
    }
}
