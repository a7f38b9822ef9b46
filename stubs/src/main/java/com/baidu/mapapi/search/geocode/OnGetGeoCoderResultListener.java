/* Stand-in for the Baidu map SDK's geocoder callback (com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener), which no registry serves. */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
