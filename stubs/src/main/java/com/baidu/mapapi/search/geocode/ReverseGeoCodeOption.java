/* Stand-in for the Baidu map SDK's reverse-geocode request (com.baidu.mapapi.search.geocode.ReverseGeoCodeOption), which no registry serves. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    public LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
