/*
 * A page of refund records. list is a PageData of the nested Data type, and each Data holds a
 * refund number, its order number, the buyer, an amount, a status code with its name, and a time
 * string.
 */
package com.zd.app.merchants.beans;

import com.zd.app.base.model.http.bean.PageData;

/** A page of refunds. */
public class RetreatListBean {
    /**
     * Data is nested here, so other code refers to it as RetreatListBean.Data.
     */
    public PageData<Data> list;

    public PageData<Data> getList() {
        return list;
    }

    public void setList(PageData<Data> list) {
        this.list = list;
    }

    /**
     * Because this is a static nested class, instances need no outer RetreatListBean and can be
     * created on their own.
     */
    public static class Data {
        public String refund_no;

        public String getRefund_no() {
            return refund_no;
        }

        public void setRefund_no(String refund_no) {
            this.refund_no = refund_no;
        }

        public String order_no;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String buyer_username;

        public String getBuyer_username() {
            return buyer_username;
        }

        public void setBuyer_username(String buyer_username) {
            this.buyer_username = buyer_username;
        }

        /**
         * The amount is text. Summing a page, for example "5.00" and "12.50", needs parsing first
         * and gives 17.50.
         */
        public String refund_money;

        public String getRefund_money() {
            return refund_money;
        }

        public void setRefund_money(String refund_money) {
            this.refund_money = refund_money;
        }

        /**
         * The status code and its name are set independently, and nothing here keeps them
         * consistent.
         */
        public String refund_status;

        public String getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(String refund_status) {
            this.refund_status = refund_status;
        }

        public String refund_status_name;

        public String getRefund_status_name() {
            return refund_status_name;
        }

        public void setRefund_status_name(String refund_status_name) {
            this.refund_status_name = refund_status_name;
        }

        /**
         * Preformatted time text. Sorting rows by it as strings only gives the right order when
         * the format happens to sort that way.
         */
        public String format_time;

        public String getFormat_time() {
            return format_time;
        }

        public void setFormat_time(String format_time) {
            this.format_time = format_time;
        }
    }
}
