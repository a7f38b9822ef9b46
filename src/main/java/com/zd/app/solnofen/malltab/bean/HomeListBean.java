/*
 * Holds one page of product rows as public fields with getters and no setters. Nothing here parses
 * or converts values, so prices, sales counts and money amounts stay the Strings they arrived as.
 * A field left unset reads as null, or 0 for show_profit.
 */
package com.zd.app.solnofen.malltab.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the affiliate product lists (home "you like", category lists): one row each.
 */
public class HomeListBean implements Serializable {
    /**
     * data is null until filled; an absent list is not replaced by an empty one, so code that
     * iterates it has to check for null.
     */
    public List<HomeListDataBean> data;

    public List<HomeListDataBean> getData() {
        return data;
    }

    /**
     * Every field of a row is a String, an int or a Small_images, which is Serializable too, so a
     * whole row can be put into an Intent or a Bundle.
     */
    public static class HomeListDataBean implements Serializable {
        public String itemid;
        public String itemtitle;
        public String itemprice;
        /**
         * itemprice and itemendprice are independent Strings; nothing here derives one from the
         * other or from couponmoney.
         */
        public String itemendprice;
        public String itemsale;
        public String itemsale2;
        public String todaysale;
        public String itempic;
        public String couponurl;
        public String couponmoney;
        public String tkmoney;
        public String type;
        public String shoptype;
        public String video;
        /**
         * show_profit is the only int field, and the class gives no meaning to its values.
         */
        public int show_profit;
        public String discount;
        /**
         * small_images is a wrapper object around a list of strings, so reaching the images takes
         * getSmall_images().getString(), and either step can be null.
         */
        public Small_images small_images;
        public String coupon_share_url;
        public String category_id;
        public String item_url;

        public String getItemid() {
            return itemid;
        }

        public String getItemtitle() {
            return itemtitle;
        }

        public String getItemprice() {
            return itemprice;
        }

        public String getItemendprice() {
            return itemendprice;
        }

        public String getItemsale() {
            return itemsale;
        }

        public String getItemsale2() {
            return itemsale2;
        }

        public String getTodaysale() {
            return todaysale;
        }

        public String getItempic() {
            return itempic;
        }

        public String getCouponurl() {
            return couponurl;
        }

        public String getCouponmoney() {
            return couponmoney;
        }

        public String getTkmoney() {
            return tkmoney;
        }

        public String getType() {
            return type;
        }

        public String getShoptype() {
            return shoptype;
        }

        public String getVideo() {
            return video;
        }

        public int getShow_profit() {
            return show_profit;
        }

        public String getDiscount() {
            return discount;
        }

        public Small_images getSmall_images() {
            return small_images;
        }

        public String getCoupon_share_url() {
            return coupon_share_url;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getItem_url() {
            return item_url;
        }
    }
}
