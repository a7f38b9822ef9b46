package com.zd.app.my.beans;

/**
 * A customer-service contact (user/user/Myservice): IM id, name, avatar and phone.
 */
public class CoustomerServiceBean {
    public String id;
    public String nickname;
    public String logo;
    public String mobile;

    public String getId() { return id; }
    public String getNickname() { return nickname; }
    public String getLogo() { return logo; }
    public String getMobile() { return mobile; }
}
