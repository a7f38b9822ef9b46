package com.zd.app.mall.bean;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class BrandBean implements Serializable {
    public String brand_id;
    public String brand_name;

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }
}
