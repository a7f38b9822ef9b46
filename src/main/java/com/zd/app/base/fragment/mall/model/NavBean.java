package com.zd.app.base.fragment.mall.model;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class NavBean implements Serializable {
    public String link_in;
    public String link_objid;
    public String logo;
    public String name;
    public String url;

    public String getLink_in() {
        return link_in;
    }

    public String getLink_objid() {
        return link_objid;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
