package com.zd.app.base.share.bean;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class ShareData implements Serializable {
    public String content;
    public String link;
    public String logo;
    public String title;
    public String url;

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return url;
    }
}
