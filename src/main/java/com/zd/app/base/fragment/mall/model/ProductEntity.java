/*
 * Serializable product record read from API replies, with a read-only getter for each field.
 * Because it is Serializable, an instance can travel in an Intent or a Bundle as a Serializable
 * extra.
 */
package com.zd.app.base.fragment.mall.model;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class ProductEntity implements Serializable {
    public String active;
    public String image;
    public String image_thumb;
    /**
     * Prices, score and sell count are kept as the strings the reply carries, so screens must
     * parse them before any arithmetic or comparison.
     */
    public String market_price;
    public String product_id;
    public String product_name;
    public String score;
    public String sell_num;
    public String sell_price;
    /**
     * sell_type is the only int field, and it keeps the int default 0 until something sets it.
     */
    public int sell_type;
    public String supply_name;
    public String symbol_price;
    public String user_id;

    public String getActive() {
        return active;
    }

    public String getImage() {
        return image;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getScore() {
        return score;
    }

    public String getSell_num() {
        return sell_num;
    }

    public String getSell_price() {
        return sell_price;
    }

    public int getSell_type() {
        return sell_type;
    }

    public String getSupply_name() {
        return supply_name;
    }

    public String getSymbol_price() {
        return symbol_price;
    }

    public String getUser_id() {
        return user_id;
    }
}
