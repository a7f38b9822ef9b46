/*
 * One seller order for a list row: the order number, the buyer, a status code with its name, the
 * totals, and the Product lines in product_list. Every scalar value is a String. Counts and prices
 * therefore reach the screen as text, and any arithmetic needs parsing first.
 */
package com.zd.app.merchants.beans;

import java.util.List;

/** 商家订单. */
public class MerchantOrdersallListDataBean {
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String order_no;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * status and status_name are separate strings. Nothing here keeps them in step, so setting one
     * leaves the other unchanged.
     */
    public String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String status_name;

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * The totals are stored as given and are not computed from product_list. Changing a line item
     * does not update number_total or sell_price_total.
     */
    public String number_total;

    public String getNumber_total() {
        return number_total;
    }

    public void setNumber_total(String number_total) {
        this.number_total = number_total;
    }

    public String sell_price_total;

    public String getSell_price_total() {
        return sell_price_total;
    }

    public void setSell_price_total(String sell_price_total) {
        this.sell_price_total = sell_price_total;
    }

    /**
     * This stays null unless it is set, so code that iterates it should check first.
     */
    public List<Product> product_list;

    public List<Product> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<Product> product_list) {
        this.product_list = product_list;
    }

    /**
     * One line of the order: the product id, name, image reference, quantity and sell price, all
     * held as strings. Because the class is static, lines can be built without an outer order
     * object.
     */
    public static class Product {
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
         * The quantity is text. Multiplying num by sell_price needs both parsed first; for
         * example, "2" and "9.50" give 19.00.
         */
        public String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String sell_price;

        public String getSell_price() {
            return sell_price;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }
    }
}
