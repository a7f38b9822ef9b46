/*
 * Builds navigation URIs and intents for three map apps from a latitude and longitude, and checks
 * whether each app is installed. A static flag chooses the coordinate adjustment: gcjEncrypt feeds
 * amapNaviUri and googleNavIntent, and gcjDecrypt feeds baiduRouteUri. The methods at the end that
 * take doubles only turn the numbers into strings and delegate.
 */
package app.map.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import core.shared.app.im.AppContext;

import java.net.URISyntaxException;

/**
 * 地图导航工具
 */

public class MapNavigator {

    /**
     * Public, mutable and shared by every caller. When true, amapNaviUri and googleNavIntent run
     * gcjEncrypt; when false, only baiduRouteUri runs gcjDecrypt.
     */
    public static boolean useGcjOffset = true;

    /**
     * Scale applied to a coordinate inside the small sine and cosine correction terms.
     */
    private static final double pi = 52.35987755982988;

    /**
     * Subtracts fixed offsets, converts to a radius and an angle, shrinks both slightly and
     * returns [latitude, longitude]. For example, (0.006, 0.0065) gives z = 0 and returns [0, 0].
     */
    public static double[] gcjEncrypt(double wgsLat, double wgsLon) {
        double d[] = new double[2];
        double xa = wgsLon - 0.0065d;
        double ya = wgsLat - 0.006d;
        double z = Math.sqrt(xa * xa + ya * ya) - 0.00002d * Math.sin(ya * pi);
        double theta = Math.atan2(ya, xa) - 0.000003d * Math.cos(xa * pi);
        d[0] = z * Math.sin(theta);
        d[1] = z * Math.cos(theta);
        return d;
    }

    /**
     * Nudges the radius and angle in the other direction, then adds the fixed offsets back;
     * returns [z·sin θ + 0.006, z·cos θ + 0.0065].
     */
    public static double[] gcjDecrypt(double gcjLat, double gcjLon) {
        double d[] = new double[2];
        double x = gcjLon, y = gcjLat;
        // Mirrors gcjEncrypt's corrections with opposite signs; gcjDecrypt(0, 0) gives z = 0 and
        // returns [0.006, 0.0065].
        double z = Math.sqrt(x * x + y * y) + 0.00002d * Math.sin(y * pi);
        double theta = Math.atan2(y, x) + 0.000003d * Math.cos(x * pi);
        d[0] = z * Math.sin(theta) + 0.006d;
        d[1] = z * Math.cos(theta) + 0.0065d;
        return d;
    }

    public static String baiduRouteUri(String lat, String lng) {
        if (!useGcjOffset) {
            // Only this branch parses the strings. With the flag true, any text passes unchanged
            // into the URI; here, non-numeric text throws NumberFormatException.
            double wgs[] = gcjDecrypt(Double.parseDouble(lat), Double.parseDouble(lng));
            // Concatenation uses Double.toString, so very small values come out in exponent form,
            // such as 1.0E-4.
            lat = wgs[0] + "";
            lng = wgs[1] + "";
        }
        String locationUri = "baidumap://map/direction?origin=我的位置&destination=latlng:%1$s,%2$s|name=目的地&mode=driving";
        return String.format(locationUri, lat, lng);
    }

    public static String amapNaviUri(String lat, String lng) {
        if (useGcjOffset) {
            double gcj[] = gcjEncrypt(Double.parseDouble(lat), Double.parseDouble(lng));
            lat = gcj[0] + "";
            lng = gcj[1] + "";
        }
        String locationUri = "androidamap://navi?sourceApplication=%1$s&backScheme=%2$s&lat=%3$s&lon=%4$s&dev=0&style=2&t=0";
        // Latitude and longitude fill the third and fourth placeholders; the first two are fixed
        // app identifiers.
        return String.format(locationUri, "com.example.storefront", "storefront", lat, lng);
    }

    public static Intent googleNavIntent(String lat, String lng) {
        if (useGcjOffset) {
            double gcj[] = gcjEncrypt(Double.parseDouble(lat), Double.parseDouble(lng));
            lat = gcj[0] + "";
            lng = gcj[1] + "";
        }
        String targetUrl = "google.navigation:%1$s,%2$s";
        String uriStr = String.format(targetUrl, lat, lng);
        Uri uri = Uri.parse(uriStr);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Setting the package means only that app can resolve the intent.
        intent.setPackage("com.google.android.apps.maps");
        return intent;
    }

    public static boolean hasBaiduMap() {
        return isAppInstalled("com.baidu.BaiduMap");
    }

    public static boolean hasAmap() {
        return isAppInstalled("com.autonavi.minimap");
    }

    public static boolean hasGoogleMaps() {
        return isAppInstalled("com.google.android.apps.maps");
    }

    /**
     * Counts an app as installed when the package manager knows its package.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            // Flags 0 asks for basic info only; an unknown package throws NameNotFoundException,
            // which maps to false.
            AppContext.application.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent baiduRouteIntent(double lat, double lng) throws URISyntaxException {
        // parseUri throws URISyntaxException when the built string is not a valid URI.
        return Intent.parseUri(baiduRouteUri(String.valueOf(lat), String.valueOf(lng)), 0);
    }

    public static Intent amapNaviIntent(double lat, double lng) throws URISyntaxException {
        return Intent.parseUri(amapNaviUri(String.valueOf(lat), String.valueOf(lng)), 0);
    }

    public static Intent googleNavIntentFromCoords(double lat, double lng) {
        return googleNavIntent(String.valueOf(lat), String.valueOf(lng));
    }
}
