package com.zd.app.mall.bean;

import java.util.List;

/**
 * One supplier of a previewed order: its deliveries, the buyer's remark and a chosen pickup point.
 */
public class ConfirmOrderBean_list_products {
    public String supply_id;
    public String supply_name;
    public String desc;
    public SinceBean ziti;
    public List<Delivery> delivery_list;

    public String getSupply_id() { return supply_id; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public SinceBean getZiti() { return ziti; }
    public void setZiti(SinceBean ziti) { this.ziti = ziti; }
    public List<Delivery> getDelivery_list() { return delivery_list; }

    /** One shipping origin: its products and the logistics types to choose from. */
    public static class Delivery {
        public String uid;
        public List<ConfirmOrderBean_list_products_product_list> product_list;
        public List<ConfirmOrderBean_list_products_wuliu> logis_type;

        public String getUid() { return uid; }
        public List<ConfirmOrderBean_list_products_product_list> getProduct_list() { return product_list; }
        public List<ConfirmOrderBean_list_products_wuliu> getLogis_type() { return logis_type; }
    }
}
