/*
 * Carries one product's detail as public fields, with a nested list of feedback categories and a
 * wrapper around a list of image strings. Getters and setters are uneven. num_iid has a setter but
 * no getter, while coupon, feedback_category, video and volume have getters only, so code reaches
 * those through the public fields. Prices, counts and flags stay Strings with no parsing.
 */
package com.zd.app.solnofen.malltab.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class YunDuodetailsBean implements Serializable {
    /**
     * Each category's id and name are stored as given; nothing here checks them for nulls or
     * duplicates.
     */
    public static class FeedbackCategory implements Serializable {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * This has the same shape as Small_images but is a separate type, so an object of one cannot
     * be assigned to a field of the other.
     */
    public static class SmallImages implements Serializable {
        public List<String> string;

        public List<String> getString() {
            return string;
        }

        public void setString(List<String> string) {
            this.string = string;
        }
    }

    public String coupon;
    public String coupon_click_url;
    public String coupon_final_price;
    public List<FeedbackCategory> feedback_category;
    /**
     * is_fav is a String, not a boolean, and setIs_fav stores whatever it is given.
     */
    public String is_fav;
    public String num_iid;
    public String pict_url;
    public String profit;
    /**
     * getSmall_images returns this same object, so changing its list through the getter changes
     * this bean too.
     */
    public YunDuodetailsBean.SmallImages small_images;
    public String title;
    public String video;
    public String volume;
    public String zk_final_price;

    public String getCoupon() {
        return coupon;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public void setCoupon_click_url(String coupon_click_url) {
        this.coupon_click_url = coupon_click_url;
    }

    public String getCoupon_final_price() {
        return coupon_final_price;
    }

    public void setCoupon_final_price(String coupon_final_price) {
        this.coupon_final_price = coupon_final_price;
    }

    public List<FeedbackCategory> getFeedback_category() {
        return feedback_category;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    /**
     * The value set here can be read back only through the public num_iid field.
     */
    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public YunDuodetailsBean.SmallImages getSmall_images() {
        return small_images;
    }

    public void setSmall_images(YunDuodetailsBean.SmallImages small_images) {
        this.small_images = small_images;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public String getVolume() {
        return volume;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }
}
