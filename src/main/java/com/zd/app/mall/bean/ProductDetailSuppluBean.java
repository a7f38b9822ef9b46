package com.zd.app.mall.bean;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class ProductDetailSuppluBean implements Serializable {
    public String favNumSupply;
    public String productNumAll;
    public String productNumNew;

    public String getFavNumSupply() {
        return favNumSupply;
    }

    public String getProductNumAll() {
        return productNumAll;
    }

    public String getProductNumNew() {
        return productNumNew;
    }
}
