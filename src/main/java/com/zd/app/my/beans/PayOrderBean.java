/*
 * Collects the fields of an order-create request in one object. It has no getters, so callers read
 * the fields directly.
 */
package com.zd.app.my.beans;

import java.util.Map;

/**
 * Fields of buyer/order/Create; ApiConfig.buildParams turns them into request parameters.
 */
public class PayOrderBean {
    public String op_ids;
    public String num;
    public String order_name;
    public String wholesale_params;
    /**
     * video_type and buy_type are ints; every other single-value field is text.
     */
    public int video_type;
    public String video_type_id;
    public int buy_type;
    public String address_id;
    /**
     * logtype, logtype_duid and desc are maps rather than single strings, so one request can hold
     * several entries of each.
     */
    public Map<String, Object> logtype;
    public Map<String, Object> logtype_duid;
    public Map<String, Object> desc;
    public String is_private;
    public String is_invoice;
    public String type;
    public String header;
    public String tax_no;
    public String bank_name;
    public String bank_account;
    public String license_address;
    public String company_phone;
    public String deduction_coupon_user_id;
}
