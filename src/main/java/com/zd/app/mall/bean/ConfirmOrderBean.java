package com.zd.app.mall.bean;

/**
 * Reply of buyer/order/Preview: the address used, whether an invoice can be asked for, and the
 * order grouped by supplier.
 */
public class ConfirmOrderBean {
    public String address_id;
    public int is_can_invoice;
    public ConfirmOrderBean_list list;

    public String getAddress_id() { return address_id; }
    public int getIs_can_invoice() { return is_can_invoice; }
    public ConfirmOrderBean_list getList() { return list; }
}
