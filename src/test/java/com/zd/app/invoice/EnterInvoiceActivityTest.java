/*
 * Covers entering and viewing invoices for orders against a stub server whose MeHandler keeps
 * invoices keyed by order number. Each test adds its account, puts the stub data it needs in
 * place, logs in and starts the activity with the order number in the "orderno" extra. Applying
 * writes the header into the stub and flags the order as invoiced. Viewing, and prefilling the
 * form, read back invoices already placed in the stub. After each test, settle waits and then
 * drains the main looper.
 */
package com.zd.app.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.MeHandler;
import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class EnterInvoiceActivityTest {
    private Server server;

    /**
     * Runs after each test: a short sleep lets background replies arrive, and idling the main
     * looper then runs the callbacks they posted.
     */
    @After
    public void settle() throws Exception {
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMe15ApplyForAnInvoice() {
        State.User amy = TestEnv.addUser("amy", "13800000015", "secret1");
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{"104", "纯棉T恤", "59.00", "1"});
        // An order with one line is created for the account, and its status is set directly on the
        // stub order before the form is opened.
        OrderHandler.Order o = server.area(OrderHandler.class).create(amy, "502", "云裳服饰店", lines);
        o.status = 3;
        LoginSteps.login("amy", "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterInvoiceActivity.class);
        intent.putExtra("orderno", o.orderNo);
        EnterInvoiceActivity form = LoginSteps.start(intent);
        // Selects this radio choice and fills in the header before submitting.
        form.radio_gr.setChecked(true);
        form.edit_tt.setText("Amy Lee");
        form.enter.performClick();
        // Submitting reaches the stub asynchronously, so the test waits for an invoice under the
        // order number before reading its header.
        LoginSteps.waitFor("the invoice", () -> server.area(MeHandler.class).invoices.containsKey(o.orderNo));
        assertEquals("Amy Lee", server.area(MeHandler.class).invoices.get(o.orderNo).get("header").getAsString());
        // Applying also marks the stub's order, setting is_open_invoice to 1.
        assertEquals(1, o.is_open_invoice);
        LoginSteps.waitFor("the form to close", form::isFinishing);
    }

    @Test
    public void jMe16ViewAnInvoice() {
        State.User amy = TestEnv.addUser("amy", "13800000016", "secret1");
        // The invoice is placed straight into the stub with the user, order number, type 1 and the
        // header that the detail screen shows.
        com.google.gson.JsonObject invoice = new com.google.gson.JsonObject();
        invoice.addProperty("user", "amy");
        invoice.addProperty("order_no", "D100016");
        invoice.addProperty("type", 1);
        invoice.addProperty("header", "Amy Lee");
        server.area(MeHandler.class).invoices.put("D100016", invoice);
        LoginSteps.login("amy", "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetilActivity.class);
        intent.putExtra("orderno", "D100016");
        InvoiceDetilActivity view = LoginSteps.start(intent);
        // The detail screen loads after it starts, so the test waits for the header text before
        // checking the order number.
        LoginSteps.waitFor("the invoice", () -> "Amy Lee".equals(view.text_tt.getText().toString()));
        assertEquals("D100016", view.text_orderno.getText().toString());
    }
    /** The form starts from the user's last invoice header (BasicDataRepository, user/invoice/HeaderLast). */
    @Test
    public void jMall37FormPrefilledFromTheLastHeader() {
        TestEnv.addUser("amy", "13800000037", "secret1");
        // A type 2 invoice is stored for order D100001, while the form is opened for D100002, so
        // any prefilled values can only come from the last-header lookup.
        com.google.gson.JsonObject last = new com.google.gson.JsonObject();
        last.addProperty("user", "amy");
        last.addProperty("order_no", "D100001");
        last.addProperty("type", 2);
        last.addProperty("header", "云裳贸易有限公司");
        last.addProperty("tax_no", "91330100MA2ABCDE1X");
        last.addProperty("bank_name", "工商银行");
        server.area(MeHandler.class).invoices.put("D100001", last);
        LoginSteps.login("amy", "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterInvoiceActivity.class);
        intent.putExtra("orderno", "D100002");
        EnterInvoiceActivity form = LoginSteps.start(intent);
        LoginSteps.waitFor("the last header", () -> "云裳贸易有限公司".equals(form.edit_tt.getText().toString()));
        // The stored type 2 shows as the radio_dw choice being checked, and the tax and bank
        // fields come from the same record.
        assertTrue(form.radio_dw.isChecked());
        assertEquals("91330100MA2ABCDE1X", form.edit_sh.getText().toString());
        assertEquals("工商银行", form.edit_kh.getText().toString());
    }
}
