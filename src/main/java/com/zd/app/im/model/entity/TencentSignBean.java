package com.zd.app.im.model.entity;

/**
 * The signature the backend issues for joining a call room: the user id to join as and its sign.
 */
public class TencentSignBean {
    public String uid;
    public String sign;

    public String getUid() {
        return uid;
    }

    public String getSign() {
        return sign;
    }
}
