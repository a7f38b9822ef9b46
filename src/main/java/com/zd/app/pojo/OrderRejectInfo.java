package com.zd.app.pojo;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class OrderRejectInfo implements Serializable {
    public static class RejectReason implements Serializable {
        public String flag;
        public String name;
    }

    public String id;
    public String money;
    public String reason;
    public String remark;
}
