package com.zd.app.my.beans;

/**
 * A favourite shop (user/favorite/GetFavoriteList, favType 1); user_id is the shop's id.
 */
public class Collection2Bean_data {
    public String fav_id;
    public String user_id;
    public String shop_name;
    public String logo;

    public String getFav_id() { return fav_id; }
    public String getUser_id() { return user_id; }
    public String getShop_name() { return shop_name; }
    public String getLogo() { return logo; }
}
