/*
 * Configuration for the product release form. It holds the sales-type and logistics-type options,
 * each a ReleasesPeiZhiTypeBean with an id, a name and a select flag. It also holds the string
 * edit_spec_price and a nested Product with the product's current values.
 */
package com.zd.app.merchants.beans;

import java.util.List;

/** 发布商品配置: sales regions, logistics types, the product being edited. */
public class ReleasesPeiZhiBean {
    /**
     * The option list for the sales type. Product.sell_type is a single String kept beside it, and
     * nothing here links that value to an entry or sets that entry's select flag.
     */
    public List<ReleasesPeiZhiTypeBean> sell_type;

    public List<ReleasesPeiZhiTypeBean> getSell_type() {
        return sell_type;
    }

    public void setSell_type(List<ReleasesPeiZhiTypeBean> sell_type) {
        this.sell_type = sell_type;
    }

    /**
     * This has the same shape as sell_type. Product.logistics_type is likewise held apart from
     * these entries.
     */
    public List<ReleasesPeiZhiTypeBean> logistics_type;

    public List<ReleasesPeiZhiTypeBean> getLogistics_type() {
        return logistics_type;
    }

    public void setLogistics_type(List<ReleasesPeiZhiTypeBean> logistics_type) {
        this.logistics_type = logistics_type;
    }

    /**
     * Kept as raw text, with no parsing and no default applied here.
     */
    public String edit_spec_price;

    public String getEdit_spec_price() {
        return edit_spec_price;
    }

    public void setEdit_spec_price(String edit_spec_price) {
        this.edit_spec_price = edit_spec_price;
    }

    /**
     * This stays null unless it is set, so check it before reading product fields.
     */
    public Product product;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * The product's current values: name, description, chosen sales and logistics types, category
     * id and video reference, all as strings. Because the class is static, it can be created
     * without an outer bean.
     */
    public static class Product {
        public String product_name;

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String sell_type;

        public String getSell_type() {
            return sell_type;
        }

        public void setSell_type(String sell_type) {
            this.sell_type = sell_type;
        }

        public String logistics_type;

        public String getLogistics_type() {
            return logistics_type;
        }

        public void setLogistics_type(String logistics_type) {
            this.logistics_type = logistics_type;
        }

        public String category_supply_id;

        public String getCategory_supply_id() {
            return category_supply_id;
        }

        public void setCategory_supply_id(String category_supply_id) {
            this.category_supply_id = category_supply_id;
        }

        public String video;

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
