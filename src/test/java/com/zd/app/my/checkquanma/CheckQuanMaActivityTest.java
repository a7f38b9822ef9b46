/*
 * Tests checking and using a voucher code as a shop. setUp has amy order a voucher product from
 * the shop user, has the stub issue a ticket code for that order, and logs in as the shop. The
 * test tries an empty code, an unknown code and the real code padded with spaces. It then confirms
 * the use and checks that the ticket is marked used on the server.
 */
package com.zd.app.my.checkquanma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.zd.app.my.MyPatternTest;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.MeHandler;
import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class CheckQuanMaActivityTest {
    private MeHandler tickets;
    private String code;

    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        LoginSteps.startApp();
        State.User amy = TestEnv.addUser("amy", "13800000052", "secret1");
        State.User shop = TestEnv.addUser("shop", "13800000152", "secret1");
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{"301", "双人套餐券", "88.00", "1"});
        // The seller is the shop user's id as a string, so the code belongs to the shop that will
        // check it.
        OrderHandler.Order order = server.area(OrderHandler.class).create(amy, String.valueOf(shop.id), "小馆", lines);
        tickets = server.area(MeHandler.class);
        code = tickets.issueTicket(order);
        LoginSteps.login("shop", "secret1");
    }

    @Test
    public void jMe52CheckAndUseAVoucherCode() {
        CheckQuanMaActivity check = MyPatternTest.openFromMeMenu(3);
        check.mCheckBtn.performClick();
        assertEquals(check.getString(R.string.quanma_input_hint), ShadowToast.getTextOfLatestToast());
        // An empty field shows the hint toast and starts nothing.
        assertNull("an empty code goes nowhere", shadowOf(check).getNextStartedActivity());

        // An unknown code still opens QuanMaInfoActivity; the failure shows as a toast while
        // mMaInfoBean stays null.
        check.mInputEdit.setText("Q99999999");
        check.mCheckBtn.performClick();
        QuanMaInfoActivity wrong = LoginSteps.next(check);
        LoginSteps.waitFor("the wrong code's message", () -> "券码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(wrong.mMaInfoBean);

        // The code is padded with spaces and still expected to find amy's order.
        check.mInputEdit.setText(" " + code + " ");
        check.mCheckBtn.performClick();
        QuanMaInfoActivity info = LoginSteps.next(check);
        LoginSteps.waitFor("the code's order", () -> info.mMaInfoBean != null);
        assertEquals("amy", info.mOrderUser.getText().toString());
        assertEquals("双人套餐券", info.mProductName.getText().toString());
        assertEquals("未使用", info.mOrderStatus.getText().toString());

        info.mConfirmBtn.performClick();
        // The alert's positive button sends the use; the screen finishing marks the end of the
        // request.
        info.mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginSteps.waitFor("the code to be used", info::isFinishing);
        assertTrue(tickets.tickets.get(code).used);
    }
}
