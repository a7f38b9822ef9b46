package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

@RunWith(RobolectricTestRunner.class)
public class CommodityDetailsTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        TestEnv.addUser("buyer1", "13900000001", "secret12");
        LoginSteps.startApp();
        LoginSteps.login("buyer1", "secret12");
    }

    private CommodityDetails open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class);
        intent.putExtra("productId", productId);
        CommodityDetails activity = LoginSteps.start(intent);
        LoginSteps.waitFor("the product", () -> activity.mProductInfo != null);
        return activity;
    }

    /** "Add to cart", the spec picker confirmed with two units: the spec is in the server's cart. */
    @Test
    public void jMall09AddProductToCart() {
        CommodityDetails activity = open("101");
        activity.findViewById(R.id.business_detail_share).performClick();
        LoginSteps.waitFor("the spec picker", () -> activity.one.mDialog != null && activity.one.mDialog.popup != null
                && activity.one.mDialog.popup.isShowing());
        activity.one.mDialog.popup.getContentView().findViewById(R.id.spec_plus).performClick();
        activity.one.mDialog.popup.getContentView().findViewById(R.id.spec_confirm).performClick();

        MallHandler mall = TestEnv.server().area(MallHandler.class);
        LoginSteps.waitFor("the cart row", () -> mall.cart.size() == 1);
        MallHandler.CartRow row = mall.cart.values().iterator().next();
        assertEquals("1011", row.extId);
        assertEquals(2, row.num);
        LoginSteps.waitFor("the toast", () -> activity.getString(R.string.mall_173).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A product the server does not have shows no product page data. */
    @Test
    public void unknownProductShowsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class);
        intent.putExtra("productId", "999");
        CommodityDetails activity = LoginSteps.start(intent);
        for (int i = 0; i < 50; i++) LoginSteps.waitFor("idle", () -> true);
        assertTrue(activity.mProductInfo == null);
        assertTrue(TestEnv.server().area(MallHandler.class).cart.isEmpty());
    }
}
