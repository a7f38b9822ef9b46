/* Stand-in for the Baidu map SDK's reverse-geocode result (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult), which no registry serves. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one reverse-geocode answer; every field but location starts empty rather than null.
 */
public class ReverseGeoCodeResult extends SearchResult {
    public LatLng location;
    public String address = "";
    public AddressComponent addressDetail = new AddressComponent();
    public List<PoiInfo> poiList = new ArrayList<>();

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public static class AddressComponent {
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";
    }
}
