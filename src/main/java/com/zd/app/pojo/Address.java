/*
 * Holds a postal address with four City levels, street detail and contact fields, and can be
 * passed between screens as Serializable or as Parcelable. The Parcelable path writes the four
 * City fields first, in the order city, county, province, town, then the six strings, and the
 * Parcel constructor reads them back in exactly that order.
 */
package com.zd.app.pojo;

import java.io.Serializable;
import com.zd.app.mall.db.City;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class Address implements Serializable, android.os.Parcelable {
    public City city;
    public City county;
    public String detail;
    public String id;
    public String is_default;
    public String mobile;
    public String name;
    public City province;
    public City town;
    public String zipcode;

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public City getCounty() {
        return county;
    }

    public void setCounty(City county) {
        this.county = county;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public City getProvince() {
        return province;
    }

    public void setProvince(City province) {
        this.province = province;
    }

    public City getTown() {
        return town;
    }

    public void setTown(City town) {
        this.town = town;
    }

    public String getZipcode() {
        return zipcode;
    }

    public Address() {
    }

    /**
     * Must mirror writeToParcel field for field; swapping two reads would put, say, the county
     * into city or a mobile number into name.
     */
    protected Address(android.os.Parcel in) {
        // Each City is read with City's own class loader, so City must itself be Parcelable; a
        // null City written by writeParcelable comes back null.
        city = in.readParcelable(City.class.getClassLoader());
        county = in.readParcelable(City.class.getClassLoader());
        province = in.readParcelable(City.class.getClassLoader());
        town = in.readParcelable(City.class.getClassLoader());
        detail = in.readString();
        id = in.readString();
        is_default = in.readString();
        mobile = in.readString();
        name = in.readString();
        zipcode = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // flags are passed on to the nested City writes.
        dest.writeParcelable(city, flags);
        dest.writeParcelable(county, flags);
        dest.writeParcelable(province, flags);
        dest.writeParcelable(town, flags);
        dest.writeString(detail);
        dest.writeString(id);
        dest.writeString(is_default);
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeString(zipcode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers look up this static CREATOR to rebuild an Address; newArray serves typed
     * arrays.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(android.os.Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
