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
        amy = MerchantSteps.approvedSeller(server);
        merchants = server.area(MerchantsHandler.class);
    }

    /** Refund overview, the waiting refunds, the first one opened. */
    private Auditing openRefund() {
        Retreat overview = MerchantSteps.tile(MerchantSteps.TILE_REFUNDS);
        LoginSteps.waitFor("the refund overview", () -> "1".equals(overview.numTextView.getText().toString()));
        overview.numTextView.performClick();
        RetreatList list = LoginSteps.next(overview);
        LoginSteps.waitFor("the waiting refunds", () -> !list.datalist.isEmpty());
        list.adapter.getView(0, null, list.listview).performClick();
        Auditing refund = LoginSteps.next(list);
        LoginSteps.waitFor("the refund", () -> refund.data != null);
        return refund;
    }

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
        MerchantsHandler.Refund asked = merchants.askRefund(order, "不想要了", false);
        Auditing refund = openRefund();
        assertEquals(asked.refundNo, refund.data.getRefund_no());
        button(refund, refund.getString(R.string.app_string_260)).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        LoginSteps.waitFor("the refund to be paid", refund::isFinishing);
        assertEquals("success", asked.status);
        assertEquals(7, order.status);
        assertEquals(new BigDecimal("1999.00"), server.area(WalletHandler.class).balance(server.state.findUser("bob"), "money"));
    }
}
