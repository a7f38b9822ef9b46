/*
 * Wraps a receipt-record response: a paged list of ReceiptRecordBean entries in the nested
 * ListBean plus an integer pay_sum. The paging counters live inside ListBean, so callers reach
 * page data through getList() before getData().
 */
package com.zd.app.mall.bean;

import java.util.List;

public class BaseReceiptRecordBean {

    public ListBean list;
    /**
     * Kept as a whole int, separate from the paged list; nothing here derives it from the records.
     */
    public int pay_sum;

    public ListBean getList() {
        return list;
    }

    public int getPay_sum() {
        return pay_sum;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public void setPay_sum(int pay_sum) {
        this.pay_sum = pay_sum;
    }

    /**
     * Holds the paged part of the response: the records of one page and the counters current_page,
     * per_page and total.
     */
    public static class ListBean {
        public int current_page;
        /**
         * Only the current page's records; total counts across all pages.
         */
        public List<ReceiptRecordBean> data;
        public int per_page;
        public int total;

        public int getCurrent_page() {
            return current_page;
        }

        public List<ReceiptRecordBean> getData() {
            return data;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setData(List<ReceiptRecordBean> data) {
            this.data = data;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
