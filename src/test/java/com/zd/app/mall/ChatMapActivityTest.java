/*
 * Checks the chat's location picker. The test grants location permissions, feeds Robolectric's
 * LocationManager a fixed GPS fix and starts ChatMapActivity. It waits for the nearby places,
 * picks one, taps send and reads the result the activity sets.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatMapActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
    }

    /** The chat's location picker: the places around the device's position; the chosen one is sent back. */
    @Test
    public void jMall23SendLocationInChat() {
        // Grants the phone-state and both location permissions before the activity starts, so it
        // starts with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // 39.905, 116.40 is the fix the places list is built around; the fix is time-stamped with
        // the current clock.
        here.setLatitude(39.905);
        here.setLongitude(116.40);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        ChatMapActivity map = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), ChatMapActivity.class));
        // Four entries are expected around this point; index 1 is the first named place.
        LoginSteps.waitFor("the places near the device", () -> map.poiInfos.size() == 4);
        assertEquals("天安门广场", map.poiInfos.get(1).name);

        // Position 2 is chosen. The result below carries 王府井百货大楼 under "city" and 北京市 under "uid",
        // and its longitude must equal 116.4110 within 1e-6.
        map.poisLL.performItemClick(null, 2, 2);
        map.tvSend.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("王府井百货大楼", result.getStringExtra("city"));
        assertEquals("北京市", result.getStringExtra("uid"));
        assertEquals(116.4110, result.getDoubleExtra("longitude", 0), 1e-6);
    }
}
