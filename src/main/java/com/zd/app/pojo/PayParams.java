package com.zd.app.pojo;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class PayParams implements Serializable {
    public String out_trade_no;
    public String payWayName;
    public String pay_link;
    public String url;
}
