/*
 * Tests the affiliate keyword search list against the stub server's products; each test starts
 * logged in through TbkSteps.loggedIn. searchFor builds the launch intent for a keyword search,
 * with an empty category and isToSearch set. The first test sorts by price both ways, picks the
 * coupon order from the composite header's popup, narrows the list to Tmall, and reads the details
 * intent a row tap starts. The second test searches for a word with no matches and checks that the
 * screen finishes and starts HomeListTbk.
 */
package com.zd.app.solnofen.malltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zd.app.solnofen.R;
import com.zd.app.solnofen.TbkSteps;
import com.zd.app.solnofen.malltab.homelisttbk.HomeListTbk;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommodityListTbkTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        TbkSteps.loggedIn();
    }

    private static Intent searchFor(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityListTbk.class);
        intent.putExtra("fromActivity", "keyword");
        intent.putExtra("keyword", keyword);
        intent.putExtra("cid", "");
        intent.putExtra("isToSearch", true);
        return intent;
    }

    /** A keyword search lists the matches; the price and composite headers sort, the Tmall filter narrows, a row opens its details. */
    @Test
    public void jTbk04SearchList() {
        CommodityListTbk list = LoginSteps.start(searchFor("零食"));
        LoginSteps.waitFor("the matches", () -> list.productEntityList.size() == 3);

        list.findViewById(R.id.top_text4_lin).performClick();
        // The first price tap may sort either way, so the expected first price follows the order
        // the screen reports: 24.90 when ascending, 54 when descending.
        LoginSteps.waitFor("the price order", () -> "price".equals(list.order_type) && list.productEntityList.size() == 3
                && ("asc".equals(list.order) ? "24.90" : "54").equals(list.productEntityList.get(0).getOriginalPrice()));
        list.findViewById(R.id.top_text4_lin).performClick();
        // The second tap must leave a descending order with the 54 product first.
        LoginSteps.waitFor("the price order, high to low", () -> "desc".equals(list.order) && list.productEntityList.size() == 3
                && "54".equals(list.productEntityList.get(0).getOriginalPrice()));

        // the composite header's popup: coupon, high to low (profit only for a logged-in user)
        list.findViewById(R.id.top_text_lin).performClick();
        assertTrue(list.pop.isShowing());
        assertEquals(View.VISIBLE, list.pop.getContentView().findViewById(R.id.btLinearLayout3).getVisibility());
        list.pop.getContentView().findViewById(R.id.btLinearLayout1).performClick();
        // the price order (high to low) also starts with the 15 coupon: the second row tells the two apart
        LoginSteps.waitFor("the coupon order", () -> "coupon".equals(list.order_type) && list.productEntityList.size() == 3
                && "15".equals(list.productEntityList.get(0).getCouponPrice())
                && "5".equals(list.productEntityList.get(1).getCouponPrice()));

        // Position 1 of the filter grid is the Tmall filter here, which leaves one match.
        list.selectgridview.performItemClick(null, 1, 1);
        LoginSteps.waitFor("the Tmall matches", () -> list.productEntityList.size() == 1);
        // getCommission of the one remaining product reads 5009, the same value later passed as
        // num_iid.
        assertEquals("5009", list.productEntityList.get(0).getCommission());

        list.adapter.getView(0, null, list.listview).findViewById(R.id.product_name).performClick();
        // The details screen is not started; the tap's intent is read from the shadow and checked
        // for its class and num_iid extra.
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(TBKProductDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("5009", details.getStringExtra("num_iid"));
    }

    /** A search without matches hands over to the recommendation list and closes. */
    @Test
    public void noMatchHandsOverToRecommendations() {
        CommodityListTbk list = LoginSteps.start(searchFor("帐篷"));
        LoginSteps.waitFor("the hand-over", list::isFinishing);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeListTbk.class.getName(), next.getComponent().getClassName());
        // The list stays empty after the hand-over.
        assertTrue(list.productEntityList.isEmpty());
    }
}
