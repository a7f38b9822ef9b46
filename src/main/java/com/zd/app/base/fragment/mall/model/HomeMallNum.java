package com.zd.app.base.fragment.mall.model;

import java.util.List;

/**
 * Product counts of the mall and a few product images.
 */
public class HomeMallNum {
    public ProductCountBean product_count;
    public List<String> product_images;

    public ProductCountBean getProduct_count() { return product_count; }
    public List<String> getProduct_images() { return product_images; }
}
