package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.map.util.MapNavigator;

@RunWith(RobolectricTestRunner.class)
public class MapNavigatorTest {

    @Test
    public void jCore12NavigateWithMapApps() throws Exception {
        // The chat location screen (MapFragment) hands the place to the installed map app.
        Intent baidu = MapNavigator.baiduRouteIntent(39.915, 116.404);
        assertEquals("baidumap", baidu.getData().getScheme());
        assertTrue(baidu.getDataString().contains("destination=latlng:39.915,116.404"));

        Intent amap = MapNavigator.amapNaviIntent(39.915, 116.404);
        assertEquals("androidamap", amap.getData().getScheme());
        // Baidu coordinates are turned into the GCJ-02 ones the other apps use: a few hundred metres west and south.
        double lat = Double.parseDouble(amap.getData().getQueryParameter("lat"));
        double lon = Double.parseDouble(amap.getData().getQueryParameter("lon"));
        assertTrue(lat < 39.915 && lat > 39.90);
        assertTrue(lon < 116.404 && lon > 116.39);

        Intent google = MapNavigator.googleNavIntentFromCoords(39.915, 116.404);
        assertEquals("com.google.android.apps.maps", google.getPackage());
        assertTrue(google.getDataString().startsWith("google.navigation:39.9"));
    }
}
