package com.zd.app.my.beans;

/**
 * One shipment of the user's orders in transit (buyer/order/ExpressCur): the order, the carrier
 * and its latest tracking line.
 */
public class MeLogisticsBean {
    public String order_id;
    public String express_name;
    public String express_no;
    public String context;
    public String time;

    public String getOrder_id() { return order_id; }
    public String getExpress_name() { return express_name; }
    public String getExpress_no() { return express_no; }
    public String getContext() { return context; }
    public String getTime() { return time; }
}
