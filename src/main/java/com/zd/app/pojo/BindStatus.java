package com.zd.app.pojo;

/**
 * One account kind the user can bind (user/login/GetSocialBindList): type is "mobile", "email",
 * "qq" or "weixin"; status 1 = bound, 3 = unbound, other = never bound.
 */
public class BindStatus {
    public String type;
    public String name;
    public int status;
    /** The bound account (number, address or nickname). */
    public String account;

    public String getType() { return type; }
    public String getName() { return name; }
    public int getStatus() { return status; }
    public String getAccount() { return account; }
}
