/*
 * Groups the shapes of order replies: a page of order summaries in list, the parts of one order's
 * detail, and the products that appear in both. Only OrderProduct is both Serializable and
 * Parcelable, so it can move between screens either way. Its parcel code writes and reads sixteen
 * fields in one fixed order. Amounts and counts such as prices, totals and freight are kept as
 * strings, exactly as received.
 */
package com.zd.app.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class Order implements Serializable {
    /**
     * The reply for one order's detail: its head, its receiver, its seller and its products. Here
     * orderStatus is a string, while OrderInfo.status is an int.
     */
    public static class OrderDetail implements Serializable {
        public Logistics logistics;
        public Info order;
        public String orderStatus;
        public List<Order.OrderProduct> order_list;
        public Supply supply;
    }

    public static class OrderInfo implements Serializable {
        /**
         * Holds the order's products that can take a further review. getCanReEvulateProduct
         * returns this same list, so any change made through it shows here.
         */
        public ArrayList<Order.OrderProduct> canReEvulateProduct;
        public ArrayList<Order.OrderProduct> ext;
        public String fill_price_difference_product_id;
        public int fill_price_difference_status;
        public String id;
        public boolean isChecked;
        public int isRefund;
        public int isReject;
        public int is_eval;
        public int is_open_invoice;
        public int is_remind;
        public String numberTotal;
        public String orderNo;
        public String sellPriceTotal;
        public int status;
        public String statusname;
        public String supplyId;
        public String supplyName;
        public String supplyTel;
        public String yunfei;

        public ArrayList<Order.OrderProduct> getCanReEvulateProduct() {
            return canReEvulateProduct;
        }
    }

    /**
     * Implements both interfaces, so a product can go into an Intent as a Parcelable or travel
     * inside a Serializable OrderInfo or OrderDetail.
     */
    public static class OrderProduct implements Serializable, android.os.Parcelable {
        public String active;
        public boolean canReEvluate;
        public int can_refund;
        public String eval_id;
        public String id;
        public String image;
        public String logisticsType;
        public String orderId;
        public String productExtId;
        public String productId;
        public String productName;
        public String productNum;
        public String refund_id;
        public String refund_status_cn;
        public String sellPrice;
        public String specName;

        public boolean isCanReEvluate() {
            return canReEvluate;
        }

        /**
         * Lets a product be created empty; declaring the Parcel constructor removes the implicit
         * no-argument one.
         */
        public OrderProduct() {
        }

        /**
         * Reads back in writeToParcel's order: fourteen strings, then the review flag as one byte,
         * then can_refund as an int. Any nonzero byte reads as true.
         */
        protected OrderProduct(android.os.Parcel in) {
            active = in.readString();
            eval_id = in.readString();
            id = in.readString();
            image = in.readString();
            logisticsType = in.readString();
            orderId = in.readString();
            productExtId = in.readString();
            productId = in.readString();
            productName = in.readString();
            productNum = in.readString();
            refund_id = in.readString();
            refund_status_cn = in.readString();
            sellPrice = in.readString();
            specName = in.readString();
            canReEvluate = in.readByte() != 0;
            can_refund = in.readInt();
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(active);
            dest.writeString(eval_id);
            dest.writeString(id);
            dest.writeString(image);
            dest.writeString(logisticsType);
            dest.writeString(orderId);
            dest.writeString(productExtId);
            dest.writeString(productId);
            dest.writeString(productName);
            dest.writeString(productNum);
            dest.writeString(refund_id);
            dest.writeString(refund_status_cn);
            dest.writeString(sellPrice);
            dest.writeString(specName);
            // Writes the flag as byte 1 for true and 0 for false, which is what the readByte check
            // in the constructor expects.
            dest.writeByte((byte) (canReEvluate ? 1 : 0));
            dest.writeInt(can_refund);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds a product through the Parcel constructor; newArray returns an array whose slots
         * are all null.
         */
        public static final Creator<OrderProduct> CREATOR = new Creator<OrderProduct>() {
            @Override
            public OrderProduct createFromParcel(android.os.Parcel in) {
                return new OrderProduct(in);
            }

            @Override
            public OrderProduct[] newArray(int size) {
                return new OrderProduct[size];
            }
        };
    }

    /**
     * Holds the order list as one page: its rows plus the paging numbers carried by ResultList.
     */
    public ResultList<OrderInfo> list;

    /** The order's head of a detail (buyer/order/View). */
    public static class Info implements Serializable {
        public String id, orderNo, supplyId, supplyUsername, desc;
        public String sellPriceTotal, numberTotal, yunfei;
        /** Seconds since the epoch; 0 when it has not happened. */
        public long wTime, payTime, transTime, confirm_time, appTime, returnTime;
    }

    /**
     * The seller shown in a detail: its id, name and phone, all as strings.
     */
    public static class Supply implements Serializable {
        public String id, name, tel;
    }

    /** The receiver of a detail. */
    public static class Logistics implements Serializable {
        public String rec_name, rec_tel, rec_addr;
    }
}
