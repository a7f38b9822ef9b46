/*
 * Nests its own SupplyInfoBean, separate from ProductDetailBean.SupplyInfoBean, with banner,
 * background and follower-count fields; adverts reuse SupplyAdvertBean and products reuse
 * ProductEntity.
 */
package com.zd.app.mall.bean;

import com.zd.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

/**
 * A store page: the store, its adverts, its products and whether the user follows it.
 */
public class StoreDetailsBean {
    /**
     * An int flag and the only field with a setter, so a follow or unfollow can be shown on this
     * object without a new reply.
     */
    public int is_fav;
    public SupplyInfoBean supplyInfo;
    public List<SupplyAdvertBean> supplyAdvert;
    public List<ProductEntity> supplyProduct;

    public int getIs_fav() { return is_fav; }
    public void setIs_fav(int is_fav) { this.is_fav = is_fav; }
    public SupplyInfoBean getSupplyInfo() { return supplyInfo; }
    public List<SupplyAdvertBean> getSupplyAdvert() { return supplyAdvert; }
    public List<ProductEntity> getSupplyProduct() { return supplyProduct; }

    public static class SupplyInfoBean {
        public String name;
        public String logo;
        public String tel;
        public String banner_wap;
        public String backgroud;
        public String fav_num;

        public String getName() { return name; }
        public String getLogo() { return logo; }
        public String getTel() { return tel; }
        public String getBanner_wap() { return banner_wap; }
        public String getBackgroud() { return backgroud; }
        public String getFav_num() { return fav_num; }
    }
}
