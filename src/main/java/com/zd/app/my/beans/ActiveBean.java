package com.zd.app.my.beans;

/**
 * The promotion shown in a popup when the main screen opens; the link fields route a tap like an
 * advert.
 */
public class ActiveBean {
    public String id;
    public String name;
    public String image;
    public String url;
    public String link_in;
    public String link_objid;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getLink_in() {
        return link_in;
    }

    public String getLink_objid() {
        return link_objid;
    }
}
