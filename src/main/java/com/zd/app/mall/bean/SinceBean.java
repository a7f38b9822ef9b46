/*
 * Holds a pickup point's owner id, name, address and phone as plain strings with getters only;
 * nothing here checks them.
 */
package com.zd.app.mall.bean;

import java.io.Serializable;

/**
 * A self-pickup point of buyer/order/GetValidDelivery.
 */
public class SinceBean implements Serializable {
    public String user_id;
    public String name;
    public String address;
    public String tel;

    public String getUser_id() { return user_id; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getTel() { return tel; }
}
