/*
 * Carries the registration form from one screen to the next as a Parcel: the Parcel constructor
 * reads each field in the exact order writeToParcel writes it. All fields are public and also
 * exposed through plain getters and setters, so either way of setting them has the same effect,
 * and nothing here checks or trims a value.
 */
package com.zd.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The registration form, handed from RegisterFragment to SetPwdFragment.
 */
public class RegisterRequest implements Parcelable {
    /**
     * Strings stay null until set; writeString and readString carry a null through unchanged.
     */
    public String intro;
    public String nickname;
    public String mobile;
    public String verify;
    public String passwd_one;
    public String pay_password;
    public String username;
    /**
     * The two int fields are 0 until set, and 0 is then what the next screen reads for them.
     */
    public int agreement;
    public int showPayPwd;
    /**
     * Each place level is a name plus its own code field; nothing here keeps the two in step, so
     * changing one leaves the other as it was.
     */
    public String province;
    public String province_code;
    public String city;
    public String city_code;
    public String county;
    public String county_code;
    public String town;
    public String town_code;
    public String address;

    public RegisterRequest() {
    }

    /**
     * Reads in the same order writeToParcel writes; inserting a field in only one of the two
     * places would shift every later value, so the ints would be read from string data.
     */
    protected RegisterRequest(Parcel in) {
        intro = in.readString();
        nickname = in.readString();
        mobile = in.readString();
        verify = in.readString();
        passwd_one = in.readString();
        pay_password = in.readString();
        username = in.readString();
        // agreement and showPayPwd are the only ints; they sit between username and province in
        // both the read and the write order.
        agreement = in.readInt();
        showPayPwd = in.readInt();
        province = in.readString();
        province_code = in.readString();
        city = in.readString();
        city_code = in.readString();
        county = in.readString();
        county_code = in.readString();
        town = in.readString();
        town_code = in.readString();
        address = in.readString();
    }

    /**
     * A new field goes in here and at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(intro);
        dest.writeString(nickname);
        dest.writeString(mobile);
        dest.writeString(verify);
        dest.writeString(passwd_one);
        dest.writeString(pay_password);
        dest.writeString(username);
        dest.writeInt(agreement);
        dest.writeInt(showPayPwd);
        dest.writeString(province);
        dest.writeString(province_code);
        dest.writeString(city);
        dest.writeString(city_code);
        dest.writeString(county);
        dest.writeString(county_code);
        dest.writeString(town);
        dest.writeString(town_code);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel and Bundle rebuild the form, singly or as an array.
     */
    public static final Creator<RegisterRequest> CREATOR = new Creator<RegisterRequest>() {
        @Override
        public RegisterRequest createFromParcel(Parcel in) {
            return new RegisterRequest(in);
        }

        @Override
        public RegisterRequest[] newArray(int size) {
            return new RegisterRequest[size];
        }
    };

    /**
     * The accessors from here on read and write the public fields above directly.
     */
    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getPasswd_one() {
        return passwd_one;
    }

    public void setPasswd_one(String passwd_one) {
        this.passwd_one = passwd_one;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAgreement() {
        return agreement;
    }

    /**
     * Any int is accepted; no range is enforced.
     */
    public void setAgreement(int agreement) {
        this.agreement = agreement;
    }

    public int getShowPayPwd() {
        return showPayPwd;
    }

    public void setShowPayPwd(int showPayPwd) {
        this.showPayPwd = showPayPwd;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCounty_code() {
        return county_code;
    }

    public void setCounty_code(String county_code) {
        this.county_code = county_code;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getTown_code() {
        return town_code;
    }

    public void setTown_code(String town_code) {
        this.town_code = town_code;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The address comes last in the parcel order, after the town code.
     */
    public void setAddress(String address) {
        this.address = address;
    }
}
