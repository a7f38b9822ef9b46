/*
 * Groups the data needed to ship one order into four parts, each held in a static nested class.
 * Order is the order itself, Logistics the receiver, order_list the goods and log_companies the
 * express companies. Numeric values are typed unevenly: some are int or double, others are
 * Strings. Lists stay null until set.
 */
package com.zd.app.merchants.beans;

import java.util.List;

/** 发货页数据: the order, its receiver, its goods and the express companies. */
public class DeliverGoodsBean {
    /**
     * Null until set; the order's id and order_no both live here.
     */
    public Order order;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * Holds the receiver's name, phone and address plus a user_id.
     */
    public Logistics logistics;

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }

    /**
     * The goods in the order, one Goods per line; may be null.
     */
    public List<Goods> order_list;

    public List<Goods> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<Goods> order_list) {
        this.order_list = order_list;
    }

    /**
     * Candidate companies; the select flag on each Company marks the chosen one.
     */
    public List<Company> log_companies;

    public List<Company> getLog_companies() {
        return log_companies;
    }

    public void setLog_companies(List<Company> log_companies) {
        this.log_companies = log_companies;
    }

    /**
     * Static nested class, so it can be created without a DeliverGoodsBean.
     */
    public static class Order {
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
         * Time kept as text; nothing here parses or formats it.
         */
        public String pay_time;

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String w_time;

        public String getW_time() {
            return w_time;
        }

        public void setW_time(String w_time) {
            this.w_time = w_time;
        }

        public String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * A quantity kept as a String, unlike logistics_type, which is an int.
         */
        public String number_total;

        public String getNumber_total() {
            return number_total;
        }

        public void setNumber_total(String number_total) {
            this.number_total = number_total;
        }

        /**
         * An int, so it defaults to 0 when never set.
         */
        public int logistics_type;

        public int getLogistics_type() {
            return logistics_type;
        }

        public void setLogistics_type(int logistics_type) {
            this.logistics_type = logistics_type;
        }

        /**
         * Held as a double, while Goods prices are Strings, so combining them needs a conversion.
         */
        public double sell_price_total;

        public double getSell_price_total() {
            return sell_price_total;
        }

        public void setSell_price_total(double sell_price_total) {
            this.sell_price_total = sell_price_total;
        }

        /**
         * Also a double that defaults to 0.0 when unset.
         */
        public double yunfei;

        public double getYunfei() {
            return yunfei;
        }

        public void setYunfei(double yunfei) {
            this.yunfei = yunfei;
        }
    }

    /**
     * Receiver details, all held as Strings.
     */
    public static class Logistics {
        public String rec_name;

        public String getRec_name() {
            return rec_name;
        }

        public void setRec_name(String rec_name) {
            this.rec_name = rec_name;
        }

        public String rec_tel;

        public String getRec_tel() {
            return rec_tel;
        }

        public void setRec_tel(String rec_tel) {
            this.rec_tel = rec_tel;
        }

        public String rec_addr;

        public String getRec_addr() {
            return rec_addr;
        }

        public void setRec_addr(String rec_addr) {
            this.rec_addr = rec_addr;
        }

        public String user_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * One line of goods; num and sell_price are Strings and must be parsed before any arithmetic.
     */
    public static class Goods {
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
         * The count is text here, unlike number_total, which belongs to the whole order.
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

        /**
         * The chosen specification as a single String.
         */
        public String spec_name;

        public String getSpec_name() {
            return spec_name;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }
    }

    /**
     * One express company that can be offered for selection.
     */
    public static class Company {
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String com_name;

        public String getCom_name() {
            return com_name;
        }

        public void setCom_name(String com_name) {
            this.com_name = com_name;
        }

        /**
         * Starts false; nothing in this class keeps only one Company selected.
         */
        public boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
