/*
 * Holds one shipping address as the server returns it. The area is split from province down to
 * town; the getters only read the public fields.
 */
package com.zd.app.my.beans;

/**
 * A shipping address of user/address/Info and user/address/DefaultAddress.
 */
public class AddressBean {
    public String id;
    public String name;
    public String mobile;
    public String province;
    public String city;
    public String county;
    /**
     * town is the level below county; detail holds the rest of the street address.
     */
    public String town;
    public String detail;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getMobile() { return mobile; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCounty() { return county; }
    public String getTown() { return town; }
    public String getDetail() { return detail; }
}
