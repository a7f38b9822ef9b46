/*
 * Plain, serializable advert record read from API replies: a name, an image, a url and two link
 * fields, each with a getter and a setter. Because it is Serializable, an instance can travel in
 * an Intent or a Bundle as a Serializable extra.
 */
package com.zd.app.base.fragment.mall.model;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class AdvertEntity implements Serializable {
    public String image;
    public String link_in;
    public String link_objid;
    public String name;
    public String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink_in() {
        return link_in;
    }

    public void setLink_in(String link_in) {
        this.link_in = link_in;
    }

    public String getLink_objid() {
        return link_objid;
    }

    public void setLink_objid(String link_objid) {
        this.link_objid = link_objid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AdvertEntity() {
    }
    
    /**
     * The arguments come in the order name, image, url, link_in, link_objid, which differs from
     * the field order above, so callers must follow this list rather than the declarations.
     */
    public AdvertEntity(String name, String image, String url, String link_in, String link_objid) {
        this.name = name;
        this.image = image;
        this.url = url;
        this.link_in = link_in;
        this.link_objid = link_objid;
    }
}
