package com.zd.app.im.pojo;

/**
 * The profile of a user as the backend's user/user/getUserInfo returns it (gson, keys as the fields
 * are named); approve_user is the real-name approval state, pay_password non-empty once a payment
 * password is set, guid the access token after a password reset.
 */
public class UserInfo {
    public String username;
    public String nickname;
    public String truename;
    public String logo;
    public String logo_fandom_bg;
    public int sex;
    public String birthday;
    public String mobile;
    public String province;
    public String city;
    public String county;
    public String town;
    public String address;
    public String qrcode;
    public String is_shop;
    public String quick_pay;
    public String pay_password;
    public int approve_user;
    public String guid;

    public String getUsername() { return username; }
    public String getNickname() { return nickname; }
    public String getTruename() { return truename; }
    public String getLogo() { return logo; }
    public String getLogo_fandom_bg() { return logo_fandom_bg; }
    public int getSex() { return sex; }
    public String getBirthday() { return birthday; }
    public String getMobile() { return mobile; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCounty() { return county; }
    public String getTown() { return town; }
    public String getAddress() { return address; }
    public String getQrcode() { return qrcode; }
    public String getIs_shop() { return is_shop; }
    public String getQuick_pay() { return quick_pay; }
    public String getPay_password() { return pay_password; }
    public int getApprove_user() { return approve_user; }
    public String getGuid() { return guid; }

    /** Taobao affiliate authorisation state. */
    public int tbk_approve;
    public int getTbk_approve() { return tbk_approve; }
}
