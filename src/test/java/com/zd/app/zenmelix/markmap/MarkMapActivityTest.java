/*
 * Opens the offline-shop map as a banner click would, through AdvertClickHandler with an
 * offlinestorelists link. Setup grants the location permissions and sets a last-known GPS fix. One
 * test follows a shop marker to its pop-up and then to the shop's wap page. The other checks that
 * a link without an industry id closes the map with a toast.
 */
package com.zd.app.zenmelix.markmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.shop.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.net.ApiConfig;
import app.util.AdvertClickHandler;

/** The offline shops of an industry on the map, from a banner's "offlinestorelists" link. */
@RunWith(RobolectricTestRunner.class)
public class MarkMapActivityTest {
    private Activity home;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the application shadow before any activity is built, so
        // the map's permission checks already pass when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // This fix is what the map's camera target is later compared against: latitude 39.915
        // within 1e-6.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.915);
        here.setLongitude(116.404);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // A plain Activity, built and set up, is the screen the banner is tapped from;
        // LoginSteps.next then returns the activity it launched.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private MarkMapActivity openMap(String industryId) {
        // The test expects the advert's first argument, 餐饮, as the map title, and passes the
        // industry id as the last argument.
        AdvertClickHandler.handleAdvertClick(home, new AdvertEntity("餐饮", "upload/a.png", null, "offlinestorelists", industryId));
        return LoginSteps.next(home);
    }

    @Test
    public void jMerchants26OfflineShopsOnMap() {
        MarkMapActivity map = openMap("1");
        assertEquals("餐饮", map.titleBar.getText().toString());
        // The map object exposes its markers, info window and marker listener as fields. This lets
        // the test click a marker without a drawn map.
        LoginSteps.waitFor("the shops' markers", () -> !map.mBaiduMap.markers.isEmpty());
        assertEquals(39.915, map.mBaiduMap.getMapStatus().target.latitude, 1e-6);
        map.mBaiduMap.onMarkerClickListener.onMarkerClick(map.mBaiduMap.markers.get(0));
        assertEquals("星河数码旗舰店", map.shopName.getText().toString());
        assertTrue(map.mBaiduMap.infoWindow != null);
        // go_shop lives in popView, the info window's view. Clicking it starts a web screen whose
        // url ends with the clicked shop's id, 501.
        map.popView.findViewById(R.id.go_shop).performClick();
        Intent shop = shadowOf(map).getNextStartedActivity();
        assertEquals(ApiConfig.baseUrl + "/wap/#/offline/supplydetail/501", shop.getStringExtra("url"));
    }

    @Test
    public void aLinkWithoutIndustryClosesTheMap() {
        // An empty industry id makes the map finish at once and show the mall_524 string as a
        // toast.
        MarkMapActivity map = openMap("");
        assertTrue(map.isFinishing());
        assertEquals(map.getString(R.string.mall_524), ShadowToast.getTextOfLatestToast());
    }
}
