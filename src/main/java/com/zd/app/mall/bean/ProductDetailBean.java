/*
 * Groups one product-detail reply into nested types: productInfo carries the product with its
 * specs and wholesale prices, supplyInfo and supplyEvaluation describe the shop, productEvaSum and
 * productEvaluation the reviews, and promotion any running promotion. Every nested type and every
 * bean type it refers to implements Serializable, which Java serialization needs for each object
 * reached from the root. Most members are getters only; isFavorite, purchase_limit_max and
 * spec_value are the only fields with setters.
 */
package com.zd.app.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class ProductDetailBean implements Serializable {
    /** The shop's scores: logistics, description, delivery speed, service. */
    public static class SupplyEvaluationBean implements Serializable {
        /**
         * Each of the four scores is a LevBean that wraps a score string, not a bare string, so an
         * absent score is a null LevBean that must be checked before calling getScore.
         */
        public LevBean wl_lev;
        public LevBean ms_lev;
        public LevBean fh_lev;
        public LevBean fw_lev;

        public LevBean getWl_lev() {
            return wl_lev;
        }

        public LevBean getMs_lev() {
            return ms_lev;
        }

        public LevBean getFh_lev() {
            return fh_lev;
        }

        public LevBean getFw_lev() {
            return fw_lev;
        }
    }

    /**
     * The score is kept as text, so any numeric use needs the caller to parse it.
     */
    public static class LevBean implements Serializable {
        public String score;

        public String getScore() {
            return score;
        }
    }

    /**
     * Prices, counts and ids are strings, while can_add_cart, category_id, coupon, sell_type and
     * stock_virtual are ints; an int that is never set stays 0 and a string stays null.
     */
    public static class ProductInfoBean implements Serializable {
        public int can_add_cart;
        public int category_id;
        public int coupon;
        public String eva;
        public String image;
        public String look_num;
        public String market_price;
        public String product_ext_id;
        public String product_id;
        public String product_name;
        /**
         * This field has a setter but no getter in this class, so readers use the public field
         * directly.
         */
        public String purchase_limit_max;
        public String score;
        public String sell_price;
        public int sell_type;
        /**
         * spec_value on the next line is a plain string kept beside this list and replaceable
         * through its setter; nothing here keeps the two in step.
         */
        public List<ProductSpecBean> spec;
        public String spec_value;
        public int stock_virtual;
        public String symbol_price;
        public String video;
        /**
         * Stays null when not set; WholesaleConfigBean holds the price tiers.
         */
        public WholesaleConfigBean wholesale_config;

        public int getCan_add_cart() {
            return can_add_cart;
        }

        public int getCategory_id() {
            return category_id;
        }

        public int getCoupon() {
            return coupon;
        }

        public String getEva() {
            return eva;
        }

        public String getImage() {
            return image;
        }

        public String getLook_num() {
            return look_num;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getProduct_ext_id() {
            return product_ext_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setPurchase_limit_max(String purchase_limit_max) {
            this.purchase_limit_max = purchase_limit_max;
        }

        public String getScore() {
            return score;
        }

        public String getSell_price() {
            return sell_price;
        }

        public int getSell_type() {
            return sell_type;
        }

        public List<ProductSpecBean> getSpec() {
            return spec;
        }

        public String getSpec_value() {
            return spec_value;
        }

        public void setSpec_value(String spec_value) {
            this.spec_value = spec_value;
        }

        public int getStock_virtual() {
            return stock_virtual;
        }

        public String getSymbol_price() {
            return symbol_price;
        }

        public String getVideo() {
            return video;
        }

        public WholesaleConfigBean getWholesale_config() {
            return wholesale_config;
        }
    }

    public static class SupplyInfoBean implements Serializable {
        public String id;
        public String logo;
        public String name;
        public String tel;

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }
    }

    /**
     * The review counts arrive as strings; sum is kept as given and is not worked out here from
     * good, normal and bad.
     */
    public static class productEvaSumBean implements Serializable {
        public String bad;
        public String good;
        public String img;
        public String normal;
        public String sum;

        public String getBad() {
            return bad;
        }

        public String getGood() {
            return good;
        }

        public String getImg() {
            return img;
        }

        public String getNormal() {
            return normal;
        }

        public String getSum() {
            return sum;
        }
    }

    /**
     * The two-argument constructor sets name and title and leaves value null; the empty
     * constructor leaves all three null.
     */
    public static class ShowfieldBean implements Serializable {
        public String name;
        public String title;
        public String value;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public ShowfieldBean() {
        }
        
        public ShowfieldBean(String name, String title) {
            this.name = name;
            this.title = title;
        }
    }

    /**
     * An int rather than a boolean, and settable, so its value can be changed in place on this
     * object.
     */
    public int isFavorite;
    public productEvaSumBean productEvaSum;
    /**
     * Uses ProductCommandBean, the same type EvaluateAdapter shows, so this list can go straight
     * to EvaluateAdapter.setCommandList, which also turns null into an empty list.
     */
    public List<ProductCommandBean> productEvaluation;
    public ProductInfoBean productInfo;
    public String productQrcode;
    /**
     * Stays null when not set; PromotionBean has its own sell_price, market_price and
     * purchase_limit_max beside those in productInfo.
     */
    public PromotionBean promotion;
    public String sendAddress;
    public List<ShowfieldBean> showfield;
    public SupplyEvaluationBean supplyEvaluation;
    public SupplyInfoBean supplyInfo;

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public productEvaSumBean getProductEvaSum() {
        return productEvaSum;
    }

    public List<ProductCommandBean> getProductEvaluation() {
        return productEvaluation;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    public String getProductQrcode() {
        return productQrcode;
    }

    public PromotionBean getPromotion() {
        return promotion;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public List<ShowfieldBean> getShowfield() {
        return showfield;
    }

    public SupplyEvaluationBean getSupplyEvaluation() {
        return supplyEvaluation;
    }

    public SupplyInfoBean getSupplyInfo() {
        return supplyInfo;
    }
}
