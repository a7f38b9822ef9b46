package com.zd.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product card to send into a one-to-one chat (the web page's toChat JSON plus the seller's
 * account and name): opens ConversionFragment and travels as the JSON of a MESSAGE_PRODUCT_TYPE
 * message.
 */
public class GoodsSend implements Parcelable {
    public String account;
    public String nickName;
    public String goodId;
    public String goodTitle;
    public String goodPrice;
    public String goodICo;

    public GoodsSend() {
    }

    protected GoodsSend(Parcel in) {
        account = in.readString();
        nickName = in.readString();
        goodId = in.readString();
        goodTitle = in.readString();
        goodPrice = in.readString();
        goodICo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(nickName);
        dest.writeString(goodId);
        dest.writeString(goodTitle);
        dest.writeString(goodPrice);
        dest.writeString(goodICo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "GoodsSend{account=" + account + ", goodId=" + goodId + ", goodTitle=" + goodTitle + "}";
    }

    public static final Creator<GoodsSend> CREATOR = new Creator<GoodsSend>() {
        @Override
        public GoodsSend createFromParcel(Parcel in) {
            return new GoodsSend(in);
        }

        @Override
        public GoodsSend[] newArray(int size) {
            return new GoodsSend[size];
        }
    };
}
