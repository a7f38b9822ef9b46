package com.zd.app.mall.bean;

import java.util.List;

/**
 * Filter conditions of a product list (basic/product/GetCategoryPropertySearchConditions):
 * brands and properties, each value with the buyer's choice.
 */
public class ShaixuanPopBean {
    public List<Brand> brand_list;
    public List<Prop> props;

    public static class Brand {
        public String brand_id;
        public String brand_name;
        public boolean isChoice;
    }

    public static class Prop {
        public String pid;
        public String name;
        public List<PropValue> ext_prop_values;
    }

    public static class PropValue {
        public String vid;
        public String name;
        public boolean isChoice;
    }
}
