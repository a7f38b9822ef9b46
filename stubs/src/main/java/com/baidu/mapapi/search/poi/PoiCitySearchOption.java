/* Stand-in for the Baidu map SDK's city place search request (com.baidu.mapapi.search.poi.PoiCitySearchOption), which no registry serves. */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    public String city;
    public String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
