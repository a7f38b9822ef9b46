/*
 * Describes one product zone: name, logo, advert, a link given as url, link_in and link_objid, and
 * its products.
 */
package com.zd.app.base.fragment.mall.adapter.bean;

import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

/**
 * One product zone of basic/product/NewListss: name, logo, advert, link and its products.
 */
public class ZhuanQuItemBean {
    public String name;
    public String logo;
    public String url;
    public String link_in;
    public String link_objid;
    public AdvertEntity advert;
    public ProductBean product;

    public String getName() { return name; }
    public String getLogo() { return logo; }
    public String getUrl() { return url; }
    public String getLink_in() { return link_in; }
    public String getLink_objid() { return link_objid; }
    public AdvertEntity getAdvert() { return advert; }
    public ProductBean getProduct() { return product; }

    /**
     * The products are nested one level deeper, under product.data, so reaching the list takes two
     * null checks.
     */
    public static class ProductBean {
        public List<ProductEntity> data;

        public List<ProductEntity> getData() { return data; }
    }
}
