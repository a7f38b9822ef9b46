/*
 * Tests of a seller handling a buyer's refund request. Each test has the server create a paid
 * order from the buyer to the approved seller and a refund request on it. openRefund then walks
 * the overview, the waiting list and the refund's detail screen. The test taps one of the detail
 * screen's buttons, found by its text, fills the form it opens, and checks the refund's status,
 * its history, the order's status or the buyer's wallet on the server.
 */
package com.zd.app.merchants.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zd.app.merchants.MerchantSteps;
import com.zd.app.merchants.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import app.common.core.ui.dialog.ConfirmDialog;
import stubserver.MerchantsHandler;
import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.State;
import stubserver.WalletHandler;

/** A refund asked by a buyer, handled from the seller centre's refund screens. */
@RunWith(RobolectricTestRunner.class)
public class RefundsTest {
    private Server server;
    private State.User amy;
    private MerchantsHandler merchants;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        // The approved seller whose refund tiles are opened; the buyer of every order is the user
        // named "bob".
        amy = MerchantSteps.approvedSeller(server);
        merchants = server.area(MerchantsHandler.class);
    }

    /** Refund overview, the waiting refunds, the first one opened. */
    private Auditing openRefund() {
        // The wait expects the overview count to read "1", so a caller must have exactly one
        // waiting refund.
        Retreat overview = MerchantSteps.tile(MerchantSteps.TILE_REFUNDS);
        LoginSteps.waitFor("the refund overview", () -> "1".equals(overview.numTextView.getText().toString()));
        // Tapping the count opens the list of waiting refunds.
        overview.numTextView.performClick();
        RetreatList list = LoginSteps.next(overview);
        LoginSteps.waitFor("the waiting refunds", () -> !list.datalist.isEmpty());
        list.adapter.getView(0, null, list.listview).performClick();
        Auditing refund = LoginSteps.next(list);
        // data is set once the refund's detail has loaded.
        LoginSteps.waitFor("the refund", () -> refund.data != null);
        return refund;
    }

    /**
     * Walks the children of btLinearLayout and returns the first whose text equals the given text,
     * so a button is found by its label and not by its position. Each child is cast to TextView,
     * and an AssertionError naming the label is thrown if none matches.
     */
    private static View button(Auditing screen, String text) {
        ViewGroup buttons = screen.findViewById(R.id.btLinearLayout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (text.equals(((TextView) buttons.getChildAt(i)).getText().toString())) return buttons.getChildAt(i);
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void jMerchants16ProcessOneRefund() {
        OrderHandler.Order order = MerchantSteps.paidOrder(server, amy, "bob");
        // false asks for a refund only, which the history reads as 仅退款; shippedReturn passes true
        // for a return.
        MerchantsHandler.Refund asked = merchants.askRefund(order, "不想要了", false);
        Auditing refund = openRefund();
        assertEquals(asked.refundNo, refund.data.getRefund_no());
        // The buyer id on the refund must be the order's user id.
        assertEquals(String.valueOf(order.userId), refund.data.getBuyer_id()); // 联系买家 chats with this id
        refund.findViewById(R.id.lishiLinearLayout).performClick();
        RetreatHistory history = LoginSteps.next(refund);
        LoginSteps.waitFor("the refund's history", () -> !history.datalist.isEmpty());
        View entry = history.adapter.getView(0, null, history.listview);
        assertEquals("bob", ((TextView) entry.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("买家申请仅退款：不想要了", ((TextView) entry.findViewById(R.id.descTextView)).getText().toString());
        // Agreeing to the refund and confirming pays it: the refund becomes "success", the order's
        // status 7, and the buyer's "money" wallet balance is then 1999.00.
        button(refund, refund.getString(R.string.app_string_260)).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        LoginSteps.waitFor("the refund to be paid", refund::isFinishing);
        assertEquals("success", asked.status);
        assertEquals(7, order.status);
        assertEquals(new BigDecimal("1999.00"), server.area(WalletHandler.class).balance(server.state.findUser("bob"), "money"));
    }

    /** A return asked on a shipped order. */
    private MerchantsHandler.Refund shippedReturn() {
        OrderHandler.Order order = MerchantSteps.paidOrder(server, amy, "bob");
        // The order is shipped with a carrier and tracking number first, so the refund asked next
        // is a return on shipped goods.
        server.area(OrderHandler.class).ship(order, "顺丰速运", "SF1");
        return merchants.askRefund(order, "尺码不合适", true);
    }

    @Test
    public void jMerchants18AgreeToReturn() {
        MerchantsHandler.Refund asked = shippedReturn();
        Auditing refund = openRefund();
        // This button opens the form for agreeing to a return, which needs contact and address
        // fields.
        button(refund, refund.getString(R.string.app_string_262)).performClick();
        Return form = LoginSteps.next(refund);
        form.nameEditText.setText("Amy");
        form.phoneEditText.setText("13800000101");
        // no return address: refused on the screen
        form.findViewById(R.id.tijiaoButton).performClick();
        // The missing address is caught on the screen by a toast; the form only closes after the
        // address is filled.
        assertEquals("退货地址不能为空！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        form.dizhiEditText.setText("广州市天河区1号");
        form.findViewById(R.id.tijiaoButton).performClick();
        LoginSteps.waitFor("the return to be agreed", form::isFinishing);
        // An agreed return waits for the goods, with status "waitBack".
        assertEquals("waitBack", asked.status);
    }

    @Test
    public void jMerchants19LeaveMessageOnRefund() {
        MerchantsHandler.Refund asked = shippedReturn();
        Auditing refund = openRefund();
        // This button opens the message form; the sent text is stored as the last history entry,
        // prefixed with 卖家留言：.
        button(refund, refund.getString(R.string.app_string_257)).performClick();
        StayWord word = LoginSteps.next(refund);
        word.shuomingEditText.setText("请尽快寄回");
        word.findViewById(R.id.tijiaoButton).performClick();
        LoginSteps.waitFor("the message to be sent", word::isFinishing);
        assertEquals("卖家留言：请尽快寄回", asked.history.get(asked.history.size() - 1).get("log_str").getAsString());
    }

    @Test
    public void jMerchants17RefuseRefund() {
        MerchantsHandler.Refund asked = shippedReturn();
        Auditing refund = openRefund();
        button(refund, refund.getString(R.string.app_string_264)).performClick();
        Refuse form = LoginSteps.next(refund);
        // desclist is null until the refuse reasons have loaded.
        LoginSteps.waitFor("the refuse reasons", () -> form.desclist != null);
        assertEquals("拒绝退款", form.titleBarView.mTitle.getText().toString());
        form.shuomingEditText.setText("商品已拆封");
        // no reason chosen: refused on the screen
        form.findViewById(R.id.tijiaoButton).performClick();
        // Without a chosen reason the form shows a toast and sends nothing, even with a note
        // filled in.
        assertEquals("请选择原因！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        form.yuanyinTextView.performClick();
        android.widget.ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Picks the reason at position 1 of the dialog's list, which fills yuanyinTextView.
        reasons.performItemClick(null, 1, 1);
        assertEquals("商品已影响二次销售", form.yuanyinTextView.getText().toString());
        form.findViewById(R.id.tijiaoButton).performClick();
        LoginSteps.waitFor("the refusal to be sent", form::isFinishing);
        // A refusal sets the refund's status to "refuseApply".
        assertEquals("refuseApply", asked.status);
    }
}
