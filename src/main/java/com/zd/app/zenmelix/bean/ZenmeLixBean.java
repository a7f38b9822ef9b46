/*
 * A Serializable data holder for one offline shop in a list: id, name, logo, address and a numeric
 * position, each with a getter and setter that store values unchanged.
 */
package com.zd.app.zenmelix.bean;

import java.io.Serializable;

/** 线下商家. */
public class ZenmeLixBean implements Serializable {
    public String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Latitude and longitude are doubles here, while ZenmeLixDetailsBean keeps its position as
     * Strings; a value that is never set reads as 0.0 rather than null.
     */
    public double latitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double longitude;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
