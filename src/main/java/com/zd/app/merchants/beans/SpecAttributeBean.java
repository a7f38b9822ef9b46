/*
 * Prices, stock and codes for one spec combination, all stored as strings. The class is Parcelable
 * so that combinations can be put into an Intent or a Bundle. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and Android uses CREATOR to rebuild
 * instances from a Parcel.
 */
package com.zd.app.merchants.beans;

import android.os.Parcel;
import android.os.Parcelable;

/** Prices and stock of one spec combination (spec_value / spec_group "groupId:valueId;..."). */
public class SpecAttributeBean implements Parcelable {
    public String spec_value;
    public String spec_group;
    public String product_no;
    public String supply_price;
    public String sell_price;
    public String market_price;
    public String pv;
    public String coupon;
    public String product_weight;
    public String asset_price;
    public String stock;
    public String delivery_price;

    public SpecAttributeBean() {
    }

    /**
     * Reads the twelve strings in the same order writeToParcel wrote them. A new field must be
     * added at the same position in both methods; otherwise every later value shifts into the
     * wrong field.
     */
    protected SpecAttributeBean(Parcel in) {
        spec_value = in.readString();
        spec_group = in.readString();
        product_no = in.readString();
        supply_price = in.readString();
        sell_price = in.readString();
        market_price = in.readString();
        pv = in.readString();
        coupon = in.readString();
        product_weight = in.readString();
        asset_price = in.readString();
        stock = in.readString();
        delivery_price = in.readString();
    }

    /**
     * Writes every field as a string, including nulls, because Parcel.writeString accepts null and
     * readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spec_value);
        dest.writeString(spec_group);
        dest.writeString(product_no);
        dest.writeString(supply_price);
        dest.writeString(sell_price);
        dest.writeString(market_price);
        dest.writeString(pv);
        dest.writeString(coupon);
        dest.writeString(product_weight);
        dest.writeString(asset_price);
        dest.writeString(stock);
        dest.writeString(delivery_price);
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name when it unparcels an object, so it must stay public
     * static final and keep the name CREATOR.
     */
    public static final Creator<SpecAttributeBean> CREATOR = new Creator<SpecAttributeBean>() {
        @Override
        public SpecAttributeBean createFromParcel(Parcel in) {
            return new SpecAttributeBean(in);
        }

        @Override
        public SpecAttributeBean[] newArray(int size) {
            return new SpecAttributeBean[size];
        }
    };

    public String getSpec_value() { return spec_value; }
    public void setSpec_value(String spec_value) { this.spec_value = spec_value; }
    public String getSpec_group() { return spec_group; }
    public void setSpec_group(String spec_group) { this.spec_group = spec_group; }
    /**
     * The fields from product_no onward have getters only, so they are set through the public
     * fields.
     */
    public String getProduct_no() { return product_no; }
    public String getSupply_price() { return supply_price; }
    public String getSell_price() { return sell_price; }
    public String getMarket_price() { return market_price; }
    public String getPv() { return pv; }
    public String getCoupon() { return coupon; }
    public String getProduct_weight() { return product_weight; }
    public String getAsset_price() { return asset_price; }
    public String getStock() { return stock; }
    public String getDelivery_price() { return delivery_price; }
}
