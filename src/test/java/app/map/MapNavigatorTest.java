package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        // only an app the package manager knows is offered
        PackageInfo amapApp = new PackageInfo();
        amapApp.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amapApp);
        assertTrue(MapNavigator.hasAmap());
        assertFalse(MapNavigator.hasBaiduMap());
    }
}
