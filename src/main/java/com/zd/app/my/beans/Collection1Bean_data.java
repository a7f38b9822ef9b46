/*
 * Carries one favourite product from the server's list reply; every field is text, price included.
 */
package com.zd.app.my.beans;

/**
 * A favourite product (user/favorite/GetFavoriteList, favType 0).
 */
public class Collection1Bean_data {
    /**
     * fav_id identifies the favourite entry, while product_id is the product it refers to.
     */
    public String fav_id;
    public String product_id;
    public String product_name;
    public String image;
    public String price;

    public String getFav_id() { return fav_id; }
    public String getProduct_id() { return product_id; }
    public String getProduct_name() { return product_name; }
    public String getImage() { return image; }
    public String getPrice() { return price; }
}
