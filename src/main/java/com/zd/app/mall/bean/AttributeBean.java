/*
 * Holds one product spec entry filled by Gson, with plain getters and setters. Two fields take
 * their values from JSON keys with different names. The three id getters remove a trailing ".0"
 * and store the shortened value back in the field, and getSymbol_price falls back to "¥" when no
 * symbol is set.
 */
package com.zd.app.mall.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AttributeBean {

    public double coupon;
    public String market_price;
    public String product_ext_id;
    public String product_id;
    public String product_no;
    public String product_weight;
    public String pv;
    public String reward_coupon;
    public String reward_score;
    public String score;
    /**
     * Filled from the JSON key sum_price; the getter and setter keep the Java name sell_price.
     */
    @SerializedName("sum_price")
    public String sell_price;
    public int sell_type;
    public String spec_colorimg;
    public String spec_name;
    public String spec_value;
    /**
     * Filled from the JSON key stock, so stock_virtual holds that stock count.
     */
    @SerializedName("stock")
    public int stock_virtual;
    public String supply_price;
    public String symbol_price;
    public String user_id;
    public String username;

    public double getCoupon() {
        return coupon;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getProduct_ext_id() {
        // Example: "105.0" becomes "105" and is written back into the field, so later reads return
        // "105" directly. "105" or "10.5" stay as they are, because only the exact ending ".0" is
        // cut.
        if(product_ext_id.endsWith(".0")){
            product_ext_id = product_ext_id.substring(0, product_ext_id.length()-2);
        }
        return product_ext_id;
    }

    public String getProduct_id() {
        // Same trimming as product_ext_id: "88.0" is returned and stored as "88".
        if(product_id.endsWith(".0")){
            product_id = product_id.substring(0, product_id.length()-2);
        }
        return product_id;
    }

    public String getProduct_no() {
        return product_no;
    }

    public String getProduct_weight() {
        return product_weight;
    }

    public String getPv() {
        return pv;
    }

    public String getReward_coupon() {
        return reward_coupon;
    }

    public String getReward_score() {
        return reward_score;
    }

    public String getScore() {
        return score;
    }

    public String getSell_price() {
        return sell_price;
    }

    public int getSell_type() {
        return sell_type;
    }

    public String getSpec_colorimg() {
        return spec_colorimg;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getSpec_value() {
        return spec_value;
    }

    public int getStock_virtual() {
        return stock_virtual;
    }

    public String getSupply_price() {
        return supply_price;
    }

    public String getSymbol_price() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one gives "¥". Any other
        // value, including a blank space, is returned unchanged.
        if(TextUtils.isEmpty(symbol_price)){
            return "¥";
        }
        return symbol_price;
    }

    public String getUser_id() {
        // The two-character ending ".0" is cut and kept, for example "7.0" becomes "7". The raw
        // value can only come back through setUser_id.
        if(user_id.endsWith(".0")){
            user_id = user_id.substring(0, user_id.length()-2);
        }
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setProduct_ext_id(String product_ext_id) {
        this.product_ext_id = product_ext_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_no(String product_no) {
        this.product_no = product_no;
    }

    public void setProduct_weight(String product_weight) {
        this.product_weight = product_weight;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setReward_coupon(String reward_coupon) {
        this.reward_coupon = reward_coupon;
    }

    public void setReward_score(String reward_score) {
        this.reward_score = reward_score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public void setSell_type(int sell_type) {
        this.sell_type = sell_type;
    }

    public void setSpec_colorimg(String spec_colorimg) {
        this.spec_colorimg = spec_colorimg;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public void setSpec_value(String spec_value) {
        this.spec_value = spec_value;
    }

    public void setStock_virtual(int stock_virtual) {
        this.stock_virtual = stock_virtual;
    }

    public void setSupply_price(String supply_price) {
        this.supply_price = supply_price;
    }

    public void setSymbol_price(String symbol_price) {
        this.symbol_price = symbol_price;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
