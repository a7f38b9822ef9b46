/*
 * Holds a product record with its bar code, category, description, picture, price, unit, supplier
 * and several integer flags, filled field by field. Apart from the two id getters, every accessor
 * reads or writes its field directly. getProduct_id and getSupply_id remove a trailing ".0" and
 * store the shortened text back in the field, so the first read also changes the stored value.
 */
package com.zd.app.mall.bean;

public class BarCodeProduct {
    public String bar_code;
    public String category_name;
    public int category_sequence;
    public String description;
    /**
     * Stored as an int flag exactly as received; the class does not interpret it.
     */
    public int is_del;
    public String picture;
    public String product_id;
    public String product_name;
    public String product_properties;
    public String sell_price;
    /**
     * suport_saoma and suport_waimai are kept as raw ints; no method here tests or converts them.
     */
    public int suport_saoma;
    public int suport_waimai;
    public String supply_id;
    public String supply_name;
    public String unit;

    public String getBar_code() {
        return bar_code;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getCategory_sequence() {
        return category_sequence;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_del() {
        return is_del;
    }

    public String getPicture() {
        return picture;
    }

    public String getProduct_id() {
        // Example: "2301.0" is returned and stored as "2301", while "2301" passes through. Only
        // the exact ending ".0" is removed.
        if(product_id.endsWith(".0")){
            product_id = product_id.substring(0, product_id.length()-2);
        }
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_properties() {
        return product_properties;
    }

    public String getSell_price() {
        return sell_price;
    }

    public int getSuport_saoma() {
        return suport_saoma;
    }

    public int getSuport_waimai() {
        return suport_waimai;
    }

    public String getSupply_id() {
        // Same trimming as getProduct_id: "15.0" becomes "15" in both the result and the field.
        if(supply_id.endsWith(".0")){
            supply_id = supply_id.substring(0, supply_id.length()-2);
        }
        return supply_id;
    }

    public String getSupply_name() {
        return supply_name;
    }

    public String getUnit() {
        return unit;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_sequence(int category_sequence) {
        this.category_sequence = category_sequence;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_properties(String product_properties) {
        this.product_properties = product_properties;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public void setSuport_saoma(int suport_saoma) {
        this.suport_saoma = suport_saoma;
    }

    public void setSuport_waimai(int suport_waimai) {
        this.suport_waimai = suport_waimai;
    }

    public void setSupply_id(String supply_id) {
        this.supply_id = supply_id;
    }

    public void setSupply_name(String supply_name) {
        this.supply_name = supply_name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
