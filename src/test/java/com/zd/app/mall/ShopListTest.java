package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zd.app.ActivityRouter;
import com.zd.app.shop.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopListTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp().configOverrides.put("area_version", 7);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // the main screen keeps the region list on the device
        LoginSteps.startApp();
        LoginSteps.start(ActivityRouter.getMainActivityIntent(RuntimeEnvironment.getApplication()));
        LoginSteps.waitFor("the region list", () -> app.util.AppUtils.getAreaVersion() == 7);
    }

    /**
     * With no device position the shop list searches the keyword in its fallback city; a row shows the shop's address
     * and opens its store; a fix naming the city gives the areas, the industries come from the server.
     */
    @Test
    public void jMall20FindShops() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopList.class);
        intent.putExtra("keyword", "星河");
        ShopList shops = LoginSteps.start(intent);
        LoginSteps.waitFor("the shops in rows", () -> shops.list.size() == 1 && shops.mList.getHeight() > 0 && shops.mList.getChildCount() == 1);
        assertEquals("星河数码旗舰店", shops.list.get(0).name);
        assertEquals("深圳市南山区科技园科苑路8号", ((TextView) shops.mList.getChildAt(0).findViewById(R.id.item_sub)).getText().toString().trim());
        shops.mList.getChildAt(0).performClick();
        assertEquals("501", MallSteps.startedActivity(shops, StoreDetails.class).getStringExtra("shopId"));

        // the location SDK's fix names the city
        BDLocation fix = new BDLocation();
        fix.setLatitude(22.54);
        fix.setLongitude(113.93);
        fix.setCity("深圳市");
        shops.myListener.onReceiveLocation(fix);
        assertEquals("440300", shops.cityId);
        LoginSteps.waitFor("the areas and industries", () -> shops.mAddressList.size() == 2 && shops.mIndustryList.size() == 3);
        assertEquals("南山区", shops.mAddressList.get(1).getName());

        shops.textpopLin.performClick();
        assertTrue(shops.pop.isShowing());
        assertEquals("餐饮", ((com.zd.app.mall.bean.POPBean) shops.mPOPAdapter.getItem(1)).getName());
    }

    /** An area picked in the area menu is sent with the search, so only the shops in that area stay. */
    @Test
    public void jMall20FindShopsInArea() {
        ShopList shops = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), ShopList.class));
        LoginSteps.waitFor("both shops", () -> shops.list.size() == 2);
        BDLocation fix = new BDLocation();
        fix.setLatitude(22.54);
        fix.setLongitude(113.93);
        fix.setCity("深圳市");
        shops.myListener.onReceiveLocation(fix);
        LoginSteps.waitFor("the areas", () -> shops.mAddressList.size() == 2 && shops.list.size() == 2);

        shops.textpop1Lin.performClick();
        ListView areas = shops.pop.getContentView().findViewById(R.id.listview);
        LoginSteps.waitFor("the area rows", () -> areas.getChildCount() == 2);
        areas.performItemClick(areas.getChildAt(1), 1, 1);
        assertEquals("南山区", shops.textpop1.getText().toString());
        LoginSteps.waitFor("the shop in 南山区", () -> shops.list.size() == 1);
        assertEquals("星河数码旗舰店", shops.list.get(0).name);
    }
}
