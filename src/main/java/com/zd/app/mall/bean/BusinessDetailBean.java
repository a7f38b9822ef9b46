package com.zd.app.mall.bean;

/**
 * The merchant a quick payment goes to.
 */
public class BusinessDetailBean {
    public String name;
    public String username;
    public String logo;

    public String getName() { return name; }
    public String getUsername() { return username; }
    public String getLogo() { return logo; }
}
