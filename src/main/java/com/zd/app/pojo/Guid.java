package com.zd.app.pojo;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class Guid implements Serializable {
    public String guid;

    public String getGuid() {
        return guid;
    }
}
