/*
 * Tests the shopping cart against the stub server's mall area. Setup puts one cart row straight
 * into the server's cart map: id 900, one unit of product 101 with ext 1011, owned by a new buyer.
 * It then starts the app and logs that buyer in. The test opens the cart and raises the count with
 * the row's plus button, then reads the new count back from the server. It checks that settling is
 * refused while nothing is checked. Once the row is checked, it checks the total and that settling
 * opens order confirmation with the row's ext id and count.
 */
package com.zd.app.mall.shoppingcart;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.zd.app.mall.MallSteps;
import com.zd.app.mall.confirmorder.ConfirmOrderNewActivity;
import com.zd.app.shop.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MallHandler;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {
    private MallHandler mall;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        State.User buyer = TestEnv.addUser("cart01", "13900000031", "secret12");
        mall = TestEnv.server().area(MallHandler.class);
        MallHandler.CartRow row = new MallHandler.CartRow();
        row.id = 900;
        row.userId = buyer.id;
        row.productId = 101;
        row.extId = "1011";
        row.num = 1;
        mall.cart.put(row.id, row);
        LoginSteps.startApp();
        LoginSteps.login("cart01", "secret12");
    }

    /** The cart lists the row, "+" changes its count on the server, and the checked row is settled. */
    @Test
    public void jMall31ShoppingCart() {
        ShoppingCartFragment cart = LoginSteps.fragment(LoginSteps.start(ShoppingCartFragment.getIntent(RuntimeEnvironment.getApplication())));
        LoginSteps.waitFor("the cart rows", () -> cart.items.size() == 1);
        // The row is built fresh through getView with no convertView. The click therefore runs
        // through the listener the adapter attaches, not through a laid-out list child.
        View row = cart.adapter.getView(0, null, cart.listView);
        row.findViewById(R.id.cart_plus).performClick();
        LoginSteps.waitFor("the new count", () -> cart.items.size() == 1 && cart.items.get(0).num == 2);
        // Checks that the change reached the server's own cart row, not only the fragment's copy
        // of it.
        assertEquals(2, mall.cart.get(900).num);

        cart.settle();
        assertEquals(cart.getString(R.string.cart_choose_product), ShadowToast.getTextOfLatestToast());

        ((CheckBox) cart.adapter.getView(0, null, cart.listView).findViewById(R.id.cart_check)).setChecked(true);
        // Two units at 1999.00 each give 3998.00, shown with the ¥ sign.
        assertEquals("¥3998.00", cart.total.getText().toString());
        cart.settle();
        Intent confirm = MallSteps.startedActivity(cart.getActivity(), ConfirmOrderNewActivity.class);
        assertEquals("1011", confirm.getStringExtra("ext_ids"));
        assertEquals("2", confirm.getStringExtra("nums"));
    }
}
