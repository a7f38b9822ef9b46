/*
 * A plain data holder for one offline-shop product: id, name, image and selling price, all Strings
 * with getter and setter pairs.
 */
package com.zd.app.zenmelix.bean;

/** 线下商家的商品. */
public class OfflineProductBean {
    public String product_id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String product_name;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The price stays a String, so callers must parse it before any arithmetic.
     */
    public String sell_price;

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }
}
