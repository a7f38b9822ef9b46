/*
 * Holds one product's listing data as public fields, with a getter for most of them. Prices stay
 * as text, while sales count, stock and commission are numeric; only commission is converted on
 * read.
 */
package app.ui.model;

import com.zd.app.solnofen.malltab.bean.Small_images;

public class ProductItem2 {

    public String shareUrl;
    public String salePrice;
    public String couponLink;
    public String sellerId;
    public int salesCount;
    public String couponPrice;
    /**
     * 宝贝标题
     */
    public String title;
    public String price;
    public String imageUrl;
    public String detailUrl;
    /**
     * Kept as a long but handed out as text by getCommission.
     */
    public long commission;
    /**
     * 原价
     */
    public String originalPrice;
    /**
     *  店铺名称
     */
    public     String shopName;
    /**
     * Returned unchanged as an int by getStock, unlike commission.
     */
    public int stock;
    /**
     * 主图小图列表
     */
    public Small_images smallImages;

    public int getStock() {
        return stock;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCouponLink() {
        return couponLink;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Builds the text by string concatenation, so a commission of 150 gives "150" and the result
     * is never null.
     */
    public String getCommission() {
        return ""+commission;
    }
    public String getTitle() {
        return title;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getSellerId() {
        return sellerId;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public Small_images getSmallImages() {
        return smallImages;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
