package com.zd.app.pojo;

/**
 * The link_objid JSON of an advert or nav item: uid names a store, id a product.
 */
public class AdClickUtilBean {
    public String uid;
    public String id;
}
