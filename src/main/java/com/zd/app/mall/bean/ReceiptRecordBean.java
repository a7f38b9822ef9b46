package com.zd.app.mall.bean;

/**
 * One payment received through the receipt code.
 */
public class ReceiptRecordBean {
    public String id;
    public String total;
    public String remark;
    public String pay_time;
    public String nickname;

    public String getTotal() { return total; }
    public String getPay_time() { return pay_time; }
}
