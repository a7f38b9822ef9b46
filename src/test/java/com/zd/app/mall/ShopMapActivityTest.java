/*
 * Tests the shop location picker by starting ShopMapActivity directly. setUp grants location
 * permissions and sets a last known GPS position for the shadow LocationManager. The test waits
 * for the address of that position and simulates a map tap at another point. It waits for that
 * point's address, confirms, and checks that the result intent carries the address, lat and lng.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop location picker of J-mall-32. Nothing in the app starts it: the test starts it directly. */
@RunWith(RobolectricTestRunner.class)
public class ShopMapActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // This position is what the map starts at. The first wait expects its resolved address to
        // contain the street name checked in the test.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2401);
        here.setLongitude(121.4899);
        // Gives the fix a current timestamp instead of the default zero.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The map starts at the phone's position; a tap moves the shop there; confirming returns the point and its address. */
    @Test
    public void jMall32PickTheShopOnTheMap() {
        ShopMapActivity map = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), ShopMapActivity.class));
        LoginSteps.waitFor("the address where the phone is", () -> map.address != null && map.address.contains("中山东一路"));
        // Calls the map's click listener directly with the new point, as a tap on the map would.
        map.mBaiduMap.onMapClickListener.onMapClick(new LatLng(39.9140, 116.4108));
        // The address is looked up again for the tapped point, so the test waits until it has
        // changed to that point's address.
        LoginSteps.waitFor("the address of the point", () -> "北京市东城区王府井大街255号".equals(map.address));
        map.titleBarView.mRightText.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("北京市东城区王府井大街255号", result.getStringExtra("address"));
        // Doubles are compared with a 1e-6 tolerance. The default of 0 would fail if the extra
        // were missing.
        assertEquals(39.9140, result.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(116.4108, result.getDoubleExtra("lng", 0), 1e-6);
    }
}
