/*
 * Wraps the Baidu location, map and search calls that the map screens need. At most one location
 * client, geocoder and place search is kept live in static fields: a new request stops or destroys
 * the previous one first. Results come back through small abstract callback classes whose methods
 * forward to one another, so a subclass overrides only the name it prefers. Map moves are reported
 * when the map comes to rest, with the reason recorded when the move began.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.io.Serializable;
import java.util.List;

/**
 * The map screens' use of the Baidu map and location SDK: locating the device, moving the map,
 * markers and info windows, following map moves, reverse geocoding and place search.
 * Callbacks are abstract classes: a screen overrides the one name it uses, the others pass on.
 */
public class BaiduMapUtil {
    public static BaiduMapUtil instance;
    /**
     * Holds the client of the latest requestLocation call; the next call stops it before replacing
     * it.
     */
    public static LocationClient locationClient;
    public static GeoCoder geoCoder;
    public static PoiSearch poiSearch;

    /**
     * Calls flow from onLocationReceived to onReceiveLocation to onLocation; overriding an earlier
     * name without calling super keeps the later ones from running.
     */
    public static abstract class LocationCallback {
        /** The fix, or null when there is none. */
        public void onLocationReceived(BDLocation location) {
            onReceiveLocation(location);
        }

        public void onReceiveLocation(BDLocation location) {
            onLocation(location);
        }

        public void onLocation(BDLocation location) {
        }
    }

    /**
     * Same forwarding pattern: onMapStatusChange passes to onStatusChange, whose default does
     * nothing.
     */
    public static abstract class MapStatusCallback {
        /** The map came to rest; reason is what started the move (3: a move made by the app's code). */
        public void onMapStatusChange(MapStatus status, int reason) {
            onStatusChange(status, reason);
        }

        public void onStatusChange(MapStatus status, int reason) {
        }
    }

    public static abstract class GeoCodeCallback {
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            onResult(result);
        }

        public void onResult(ReverseGeoCodeResult result) {
        }
    }

    public static abstract class PoiSearchCallback {
        public void onPoiResult(List<PoiInfo> pois) {
            onResult(pois);
        }

        public void onResult(List<PoiInfo> pois) {
        }
    }

    // ---- location ----

    /**
     * Locates the device (BD09LL, with address); with once, the client stops after the first fix.
     */
    public static void requestLocation(final LocationCallback callback, Context context, final boolean once) {
        // Stopping the old client first keeps an earlier request from reporting to its callback
        // after a new one has started.
        if (locationClient != null) {
            locationClient.stop();
        }
        // Held in a final local so the listener stops this client, even after a later request has
        // replaced the static field.
        final LocationClient client = new LocationClient(context);
        locationClient = client;
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll gives Baidu's latitude and longitude, the system the map's LatLng uses, so a fix
        // can be placed on the map directly.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // A scan span of 0 asks for a single fix; with once false it is 5000 ms, about one fix
        // every five seconds.
        option.setScanSpan(once ? 0 : 5000);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (once) {
                    client.stop();
                }
                callback.onLocationReceived(location);
            }
        });
        client.start();
    }

    public static void startLocation(LocationCallback callback, Context context, boolean once) {
        requestLocation(callback, context, once);
    }

    // ---- the map ----

    public static void moveTo(BaiduMap map, LatLng latLng) {
        // newLatLng changes only the centre and keeps the current zoom; moveMapTo also sets the
        // zoom.
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    public static void moveToLocation(BaiduMap map, LatLng latLng) {
        moveTo(map, latLng);
    }

    public static void moveMapTo(BaiduMap map, LatLng latLng, float zoom) {
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /** A marker with the picture; data goes with it as the marker's extra "mark". */
    public static void addMarker(BaiduMap map, LatLng latLng, Bitmap icon, Serializable data) {
        Bundle extra = new Bundle();
        // A tap handler can read the object back from the marker's extra info under the key
        // "mark"; it must be Serializable to fit in the Bundle.
        extra.putSerializable("mark", data);
        map.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(icon)).extraInfo(extra));
    }

    public static void showInfoWindow(BaiduMap map, LatLng latLng, View view, int yOffset) {
        map.showInfoWindow(new InfoWindow(view, latLng, yOffset));
    }

    public static void setMapStatusListener(final MapStatusCallback callback, BaiduMap map) {
        map.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // Set when a move begins and passed on when it ends. It stays 0 until the first start
            // that reports a reason, and the start without a reason leaves the last value in
            // place.
            public int reason;

            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
                this.reason = reason;
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // Only the end of a move is reported; the steps in between are ignored.
                callback.onMapStatusChange(status, reason);
            }
        });
    }

    public static void setOnMapStatusListener(MapStatusCallback callback, BaiduMap map) {
        setMapStatusListener(callback, map);
    }

    public static void setOnMapStatusChangeListener(MapStatusCallback callback, BaiduMap map) {
        setMapStatusListener(callback, map);
    }

    // ---- search ----

    public static void reverseGeoCode(final GeoCodeCallback callback, LatLng latLng) {
        if (geoCoder != null) {
            // Only one geocoder lives at a time: the previous one is destroyed before a new one is
            // made.
            geoCoder.destroy();
        }
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            // Forward geocoding is never requested here, so its result is ignored.
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                callback.onGetReverseGeoCodeResult(result);
            }
        });
        // The answer arrives later through the listener above; this call only sends the request.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /** Places matching the keyword in the city. */
    public static void searchPoi(final PoiSearchCallback callback, String city, String keyword) {
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // A null result is passed on as a null list, so the callback has to accept null.
                callback.onPoiResult(result == null ? null : result.getAllPoi());
            }
        });
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword));
    }

    // ---- pictures ----

    /** The view as drawn now, as a picture of its size. */
    public static Bitmap captureView(View view) {
        // Each side is at least 1 pixel because createBitmap rejects a width or height of 0, as a
        // view not yet laid out has; such a view yields a 1 x 1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
