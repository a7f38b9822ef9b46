/*
 * Holds one browsed product of the history list, plus check, a local flag the edit screen sets.
 */
package com.zd.app.my.beans;

/**
 * A browsed product (user/history/getHistoryList); check is the row's selection in edit mode.
 */
public class HistoryproductsBean_data {
    /**
     * id is the history entry, while product_id is the product it points at.
     */
    public String id;
    public String type;
    public String product_id;
    public String product_name;
    public String image;
    public String price;
    public String time;
    /**
     * check starts false, so no row is selected until setCheck(true) is called.
     */
    public boolean check;

    public String getId() { return id; }
    public String getType() { return type; }
    public String getProduct_id() { return product_id; }
    public String getProduct_name() { return product_name; }
    public String getImage() { return image; }
    public String getPrice() { return price; }
    public String getTime() { return time; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
