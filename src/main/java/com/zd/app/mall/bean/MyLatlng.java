package com.zd.app.mall.bean;

/**
 * A position as the latitude and longitude strings the requests send.
 */
public class MyLatlng {
    public String latitude = "0";
    public String longitude = "0";

    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
}
