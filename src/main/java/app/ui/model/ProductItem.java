package app.ui.model;

import com.google.gson.annotations.SerializedName;

/**
 * A product of the tbk lists (ProductList: ProductAdapter, the tbk favourites): the fields of
 * ProductItem2 and those of a favourite (its id, the Taobao item and its coupon).
 */
public class ProductItem extends ProductItem2 {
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
}
