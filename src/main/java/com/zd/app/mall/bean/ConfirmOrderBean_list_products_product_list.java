/*
 * Describes one product line of an order preview with getters only. Every field, stock and
 * total_num included, is a String, so counts must be parsed before they are compared, e.g.
 * total_num "3" against stock "10".
 */
package com.zd.app.mall.bean;

/**
 * One product row of a previewed order.
 */
public class ConfirmOrderBean_list_products_product_list {
    public String product_ext_id;
    public String product_name;
    public String spec_name;
    public String image;
    public String sell_price;
    public String symbol_price;
    public String stock;
    public String total_num;

    public String getProduct_ext_id() { return product_ext_id; }
    public String getProduct_name() { return product_name; }
    public String getSpec_name() { return spec_name; }
    public String getImage() { return image; }
    public String getSell_price() { return sell_price; }
    public String getSymbol_price() { return symbol_price; }
    public String getStock() { return stock; }
    public String getTotal_num() { return total_num; }
}
