/*
 * Tests the seller's order screen, reached from the order tile of the seller centre. Setup makes
 * an approved seller and one paid order by a buyer at that shop. The order is kept in a field so a
 * test can change it on the stub server before the screen loads it. The tests read the all,
 * waiting-to-ship and refund pages and open the order detail from a row. They check the detail's
 * total of goods and postage, and ship the order through the express picker, checking the server
 * order afterwards.
 */
package com.zd.app.merchants.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.zd.app.merchants.MerchantSteps;
import com.zd.app.merchants.R;
import com.zd.app.merchants.fragment.MerchantOrdersallFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class MerchantOrderTest {
    private Server server;
    private State.User amy;
    private OrderHandler.Order order;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        amy = MerchantSteps.approvedSeller(server);
        order = MerchantSteps.paidOrder(server, amy, "bob");
    }

    /** The "all" tab of the order screen, once its list came. */
    private MerchantOrdersallFragment allOrders(MerchantOrder screen) {
        // fragmentList index 0 is the all page. The wait needs both a created list view and loaded
        // data, so callers can use listview and datalist straight away.
        MerchantOrdersallFragment all = (MerchantOrdersallFragment) screen.fragmentList.get(0);
        LoginSteps.waitFor("the shop's orders", () -> all.listview != null && !all.datalist.isEmpty());
        return all;
    }

    @Test
    public void jMerchants13HandleSellerOrders() {
        MerchantOrder screen = MerchantSteps.tile(MerchantSteps.TILE_ORDERS);
        MerchantOrdersallFragment all = allOrders(screen);
        assertEquals("订单管理", screen.titleBarView.mTitle.getText().toString());
        assertEquals(order.orderNo, all.datalist.get(0).getOrder_no());
        assertEquals("bob", all.datalist.get(0).getUsername());
        LoginSteps.waitFor("the order rows laid out", () -> all.listview.getChildCount() > 0);
        // A positive height shows the list was measured and laid out, not just filled with data.
        assertTrue(all.listview.getHeight() > 0);
        // the tab of the orders waiting to ship
        screen.findViewById(R.id.tv_guid3).performClick();
        // The tv_guid3 header selects pager page 2. fragmentList index 2 is that page, and it
        // lists the order because paidOrder left it in status 1.
        assertEquals(2, screen.fragment_view_pager.getCurrentItem());
        MerchantOrdersallFragment waitSend = (MerchantOrdersallFragment) screen.fragmentList.get(2);
        LoginSteps.waitFor("the orders waiting to ship", () -> waitSend.datalist.size() == 1);
        // row action 1: the order's detail
        ViewGroup row = (ViewGroup) all.adapter.getView(0, null, all.listview);
        // Row child 1 opens the order detail, and child 2 opens the shipping screen, as the next
        // tests use.
        row.getChildAt(1).performClick();
        MerchantOrderDetail detail = LoginSteps.next(screen);
        LoginSteps.waitFor("the order detail", () -> detail.alldata != null);
        assertEquals(order.orderNo, detail.alldata.getOrder().getOrder_no());
        // Name, phone and address come from the address that paidOrder attached. The address parts
        // are joined without separators.
        assertEquals("张三 13900000001 广东深圳南山科技园1号", detail.rec_nameTextView.getText() + " " + detail.rec_mobile.getText() + " " + detail.rec_addr.getText());
        // 联系买家 chats with the buyer's user id, the buyer's inner account
        assertEquals(String.valueOf(order.userId), detail.alldata.getLogistics().getUser_id());
    }

    /** Swiped to the sixth tab, 退款: its own page, listing the orders in state 4. */
    @Test
    public void sixthTabListsRefunds() {
        // Set before the screen opens, so that the server's answer for the refund page already
        // holds the order. setCurrentItem(5) swipes to the page directly instead of tapping a
        // header.
        order.status = 4;
        MerchantOrder screen = MerchantSteps.tile(MerchantSteps.TILE_ORDERS);
        allOrders(screen);
        screen.fragment_view_pager.setCurrentItem(5);
        assertEquals(5, screen.fragment_view_pager.getCurrentItem());
        MerchantOrdersallFragment refunds = (MerchantOrdersallFragment) screen.fragmentList.get(5);
        LoginSteps.waitFor("the refund orders", () -> refunds.datalist.size() == 1);
        assertEquals(order.orderNo, refunds.datalist.get(0).getOrder_no());
    }

    /** The detail's paid sum is goods plus postage in money: 59.90 + 3.30 is ¥63.2. */
    @Test
    public void orderDetailAddsPostageInMoney() {
        // Both amounts are strings on the server order. Adding 59.90 and 3.30 as doubles gives
        // 63.199999999999996, so ¥63.2 shows the detail adds them as money.
        order.sellPriceTotal = "59.90";
        order.yunfei = "3.30";
        MerchantOrder screen = MerchantSteps.tile(MerchantSteps.TILE_ORDERS);
        MerchantOrdersallFragment all = allOrders(screen);
        ((ViewGroup) all.adapter.getView(0, null, all.listview)).getChildAt(1).performClick();
        MerchantOrderDetail detail = LoginSteps.next(screen);
        LoginSteps.waitFor("the order detail", () -> detail.alldata != null);
        assertEquals("¥63.2", detail.moneyTextView.getText().toString());
    }

    @Test
    public void jMerchants14ShipAnOrder() {
        MerchantOrder screen = MerchantSteps.tile(MerchantSteps.TILE_ORDERS);
        MerchantOrdersallFragment all = allOrders(screen);
        ViewGroup row = (ViewGroup) all.adapter.getView(0, null, all.listview);
        // Child 2 of the row is the ship action.
        row.getChildAt(2).performClick();
        DeliverGoods deliver = LoginSteps.next(screen);
        LoginSteps.waitFor("the order to ship", () -> deliver.alldata != null);
        assertEquals("发货", deliver.titleBarView.mTitle.getText().toString());
        LoginSteps.waitFor("the product rows laid out", () -> deliver.listview.getChildCount() == 1 && deliver.listview.getHeight() > 0);
        assertEquals("张三 13900000001 广东深圳南山科技园1号", deliver.rec_nameTextView.getText() + " " + deliver.rec_mobile.getText() + " " + deliver.rec_addr.getText());
        // no express company chosen yet: refused on the screen
        deliver.findViewById(R.id.approve).performClick();
        assertEquals(deliver.getString(R.string.place_choose_kuaidi), ShadowToast.getTextOfLatestToast());
        // The yunfei view opens a dialog listing express companies. The item at position 1 is
        // picked, and its name then fills yunfeiTextView.
        deliver.findViewById(R.id.yunfei).performClick();
        ListView companies = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        companies.performItemClick(null, 1, 1);
        assertEquals("中通快递", deliver.yunfeiTextView.getText().toString());
        deliver.kuaidihaoEditText.setText("ZT123456");
        deliver.findViewById(R.id.approve).performClick();
        // The screen finishes once the shipment is accepted. By then the server order holds status
        // 2, the chosen company and the typed number.
        LoginSteps.waitFor("the screen to close", deliver::isFinishing);
        assertEquals(2, order.status);
        assertEquals("中通快递", order.express_name);
        assertEquals("ZT123456", order.express_no);
    }
}
