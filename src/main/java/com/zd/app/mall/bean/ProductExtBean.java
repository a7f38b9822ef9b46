package com.zd.app.mall.bean;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class ProductExtBean implements Serializable {
    public String product_ext_id;

    public String getProduct_ext_id() {
        return product_ext_id;
    }
}
