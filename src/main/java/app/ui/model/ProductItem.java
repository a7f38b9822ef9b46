package app.ui.model;

import com.google.gson.annotations.SerializedName;

/**
 * A product of the tbk lists (ProductList: ProductAdapter, the tbk favourites): a favourite (its id,
 * the Taobao item and its coupon); ProductAdapter's row reads it as image, title, list price, coupon
 * price, coupon and profit.
 */
public class ProductItem {
    public String id;
    @SerializedName("num_iid")
    public String numIid;
    @SerializedName("coupon_click_url")
    public String couponClickUrl;
    @SerializedName("coupon_final_price")
    public String couponFinalPrice;
    public String coupon;
    public String profit;
    public String text1;
    public String text3;
    @SerializedName("pict_url")
    public String pictUrl;

    public String getId() {
        return id;
    }

    public String getNumIid() {
        return numIid;
    }

    public String getCouponClickUrl() {
        return couponClickUrl;
    }

    public String getCouponFinalPrice() {
        return couponFinalPrice;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getProfit() {
        return profit;
    }

    public String getText1() {
        return text1;
    }

    public String getText3() {
        return text3;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public String getImageUrl() {
        return pictUrl;
    }

    public String getTitle() {
        return text1;
    }

    public String getSalePrice() {
        return text3;
    }

    public String getPrice() {
        return couponFinalPrice;
    }

    public String getStock() {
        return coupon;
    }

    public String getCommission() {
        return profit;
    }
}
