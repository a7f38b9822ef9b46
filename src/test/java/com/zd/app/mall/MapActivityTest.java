/*
 * Opens the map picker at a given city, address and point, and waits for the places around that
 * point. It runs two searches in the city, one without a match and one with, then picks a nearby
 * place and checks the extras the activity returns.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
    }

    /** Opened at a point (as the store settings open it): the places around it; a search in the city; the chosen place comes back. */
    @Test
    public void jMall22PickAddressOnMap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        intent.putExtra("cityName", "北京市");
        intent.putExtra("address", "长安街");
        // The point 39.905, 116.40 that the nearby places are built around.
        intent.putExtra("latitude", 39.905);
        intent.putExtra("longitude", 116.40);
        MapActivity map = LoginSteps.start(intent);
        // "don't show the location", the current point, then the places near it, nearest first
        LoginSteps.waitFor("the places near the point", () -> map.poiInfos.size() == 5);
        // Indices 2 and 3 hold the first two nearby places, after the two leading entries.
        assertEquals("天安门广场", map.poiInfos.get(2).name);
        assertEquals("王府井百货大楼", map.poiInfos.get(3).name);

        map.searchAddress.setText("外滩");
        // The search runs on the IME search action. 外滩 has no match in 北京市, so the search result
        // list stays hidden.
        map.searchAddress.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LoginSteps.waitFor("no such place in the city", () -> map.searchPois.getVisibility() == View.GONE);
        map.searchAddress.setText("西站");
        map.searchAddress.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 西站 has one match, which makes the search result list visible.
        LoginSteps.waitFor("the search result", () -> map.seachpoiInfos.size() == 1 && map.searchPois.getVisibility() == View.VISIBLE);
        assertEquals("北京西站", map.seachpoiInfos.get(0).name);

        // Position 3 in the nearby list is 王府井百货大楼, not the search result. Its name comes back as
        // "address", the city as "uid", and its latitude must equal 39.9142 within 1e-6.
        map.poisLL.performItemClick(null, 3, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("王府井百货大楼", result.getStringExtra("address"));
        assertEquals("北京市", result.getStringExtra("uid"));
        assertEquals(39.9142, result.getDoubleExtra("latitude", 0), 1e-6);
    }
}
