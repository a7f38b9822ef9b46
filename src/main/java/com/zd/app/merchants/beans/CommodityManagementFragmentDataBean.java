/*
 * Data holder for one product row in the seller's product list. It is Serializable, so a row can
 * be put into a Bundle or Intent extra whole. Every value is a String except select, which is a
 * local flag that starts as false.
 */
package com.zd.app.merchants.beans;

import java.io.Serializable;

/** One product of the seller. */
public class CommodityManagementFragmentDataBean implements Serializable {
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

    /**
     * One String despite the name; how several images would be packed into it is not defined here.
     */
    public String image_list;

    public String getImage_list() {
        return image_list;
    }

    public void setImage_list(String image_list) {
        this.image_list = image_list;
    }

    public String category_id;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String category_supply_id;

    public String getCategory_supply_id() {
        return category_supply_id;
    }

    public void setCategory_supply_id(String category_supply_id) {
        this.category_supply_id = category_supply_id;
    }

    public String logistics_type;

    public String getLogistics_type() {
        return logistics_type;
    }

    public void setLogistics_type(String logistics_type) {
        this.logistics_type = logistics_type;
    }

    public String freight_id;

    public String getFreight_id() {
        return freight_id;
    }

    public void setFreight_id(String freight_id) {
        this.freight_id = freight_id;
    }

    /**
     * Price kept as text; callers must parse it before doing arithmetic.
     */
    public String sell_price;

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    /**
     * Stock kept as text as well, so a count comparison needs parsing first.
     */
    public String stock;

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    /**
     * Starts false and is changed only through setSelect or direct assignment; it is the only
     * non-String field.
     */
    public boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
