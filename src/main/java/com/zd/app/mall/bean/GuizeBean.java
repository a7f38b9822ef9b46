package com.zd.app.mall.bean;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class GuizeBean implements Serializable {
    public String content;

    public String getContent() {
        return content;
    }
}
