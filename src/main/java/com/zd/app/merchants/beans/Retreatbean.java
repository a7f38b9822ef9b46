/*
 * A refund summary: the string wait_deal_num, plus last_refund, a nested LastRefund with the
 * refund's number, time and type.
 */
package com.zd.app.merchants.beans;

/** 退款概况. */
public class Retreatbean {
    public String wait_deal_num;

    public String getWait_deal_num() {
        return wait_deal_num;
    }

    public void setWait_deal_num(String wait_deal_num) {
        this.wait_deal_num = wait_deal_num;
    }

    /**
     * This is null unless it is set, so read its fields only after checking.
     */
    public LastRefund last_refund;

    public LastRefund getLast_refund() {
        return last_refund;
    }

    public void setLast_refund(LastRefund last_refund) {
        this.last_refund = last_refund;
    }

    /**
     * A static nested class holding the latest refund's number, formatted time and type, all as
     * strings. It can be built without a Retreatbean.
     */
    public static class LastRefund {
        public String refund_no;

        public String getRefund_no() {
            return refund_no;
        }

        public void setRefund_no(String refund_no) {
            this.refund_no = refund_no;
        }

        public String format_time;

        public String getFormat_time() {
            return format_time;
        }

        public void setFormat_time(String format_time) {
            this.format_time = format_time;
        }

        public String refund_type;

        public String getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(String refund_type) {
            this.refund_type = refund_type;
        }
    }
}
