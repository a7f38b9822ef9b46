/*
 * Carries one user's login data between gson, the account table and Android parcels. Every field
 * is public and also has a plain getter and setter, so reading a field or calling its getter gives
 * the same value. Parcelling goes through gson: writeToParcel turns the whole object into one JSON
 * string, and CREATOR turns that string back into a new Account. Because of this, a field added to
 * the class also travels in a parcel without any change to the parcel code.
 */
package com.zd.app.lg4e.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The logged-in user as the login calls return it (gson, keys as the fields are named) and as the
 * account table keeps it (AccountDao). current is 1 on the row of the account in use.
 */
public class Account implements Parcelable {
    /**
     * id and createTime are boxed Longs, so they stay null when a reply or row leaves them out.
     */
    public Long id;
    public String account;
    public String innerAccount;
    public String userName;
    /** Real name. */
    public String name;
    public String nickName;
    public String accessToken;
    public String loginUser;
    public String ico;
    public String gender;
    public String birthday;
    public String province;
    public String city;
    public String county;
    public String town;
    public String province_code;
    public String city_code;
    public String county_code;
    public String town_code;
    public String address;
    public String email;
    public String mobile;
    public String type;
    public String openid;
    public String unionid;
    public String is_shop;
    public String qrcode;
    public String qrcode_type;
    public String quick_pay;
    /**
     * The int fields cannot be null: a key that is missing reads as 0, the same as an explicit 0.
     */
    public int is_set_question;
    /** 1 when the server finds the login password weak. */
    public int is_weak_pwd;
    public int status;
    public int current;
    public Long createTime;

    /**
     * With no field initialisers, an Account built through this constructor starts with null
     * strings and Longs and zero ints.
     */
    public Account() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getInnerAccount() { return innerAccount; }
    public void setInnerAccount(String innerAccount) { this.innerAccount = innerAccount; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getLoginUser() { return loginUser; }
    public void setLoginUser(String loginUser) { this.loginUser = loginUser; }
    public String getIco() { return ico; }
    public void setIco(String ico) { this.ico = ico; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCounty() { return county; }
    public void setCounty(String county) { this.county = county; }
    public String getTown() { return town; }
    public void setTown(String town) { this.town = town; }
    public String getProvince_code() { return province_code; }
    public void setProvince_code(String province_code) { this.province_code = province_code; }
    public String getCity_code() { return city_code; }
    public void setCity_code(String city_code) { this.city_code = city_code; }
    public String getCounty_code() { return county_code; }
    public void setCounty_code(String county_code) { this.county_code = county_code; }
    public String getTown_code() { return town_code; }
    public void setTown_code(String town_code) { this.town_code = town_code; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public String getUnionid() { return unionid; }
    public void setUnionid(String unionid) { this.unionid = unionid; }
    public String getIs_shop() { return is_shop; }
    public void setIs_shop(String is_shop) { this.is_shop = is_shop; }
    public String getQrcode() { return qrcode; }
    public void setQrcode(String qrcode) { this.qrcode = qrcode; }
    public String getQrcode_type() { return qrcode_type; }
    public void setQrcode_type(String qrcode_type) { this.qrcode_type = qrcode_type; }
    public String getQuick_pay() { return quick_pay; }
    public void setQuick_pay(String quick_pay) { this.quick_pay = quick_pay; }
    public int getIs_set_question() { return is_set_question; }
    public void setIs_set_question(int is_set_question) { this.is_set_question = is_set_question; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getCurrent() { return current; }
    public void setCurrent(int current) { this.current = current; }
    public Long getCreateTime() { return createTime; }
    public void setCreateTime(Long createTime) { this.createTime = createTime; }

    @Override
    public String toString() {
        // Prints only account, innerAccount, userName, nickName and current, so accessToken and
        // the personal fields are never part of this text.
        return "Account{account='" + account + "', innerAccount='" + innerAccount + "', userName='" + userName
                + "', nickName='" + nickName + "', current=" + current + "}";
    }

    /** Account name and inner account, for status texts. */
    public String toShortString() {
        // Example: userName "u1", account "a1" and innerAccount "i1" give "u1(a1/i1)". A null
        // field prints as "null".
        return userName + "(" + account + "/" + innerAccount + ")";
    }

    @Override
    public int describeContents() {
        // The parcel holds a single string and no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are ignored. The reader must map the same string back with gson, and CREATOR
        // does that.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            // Reads the one string that writeToParcel wrote and builds a fresh Account from it, so
            // the receiver gets a copy and not the sender's instance.
            return new Gson().fromJson(in.readString(), Account.class);
        }

        @Override
        public Account[] newArray(int size) {
            // The slots stay null until the framework fills them.
            return new Account[size];
        }
    };
}
