package com.zd.app.my.beans;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class HistoryproductsBean implements Serializable {
    public String list;

    public String getList() {
        return list;
    }
}
