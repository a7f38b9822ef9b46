package com.zd.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A link card shared into a chat (article, product...): icon, link, title and digest. Sent as the
 * JSON of a MESSAGE_SHARE_TYPE message.
 */
public class Share2Con implements Parcelable {
    public String mIocLink;
    public String mLink;
    public String mTitle;
    public String mDigst;
    public long mTime;
    /** Set when the card is a shared record, e.g. data_table "live_video_rooms" with the room as data_id. */
    public String data_table;
    public String data_id;

    public Share2Con(String iocLink, String link, String title, String digst) {
        this.mIocLink = iocLink;
        this.mLink = link;
        this.mTitle = title;
        this.mDigst = digst;
        this.mTime = System.currentTimeMillis();
    }

    protected Share2Con(Parcel in) {
        mIocLink = in.readString();
        mLink = in.readString();
        mTitle = in.readString();
        mDigst = in.readString();
        mTime = in.readLong();
        data_table = in.readString();
        data_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIocLink);
        dest.writeString(mLink);
        dest.writeString(mTitle);
        dest.writeString(mDigst);
        dest.writeLong(mTime);
        dest.writeString(data_table);
        dest.writeString(data_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Share2Con> CREATOR = new Creator<Share2Con>() {
        @Override
        public Share2Con createFromParcel(Parcel in) {
            return new Share2Con(in);
        }

        @Override
        public Share2Con[] newArray(int size) {
            return new Share2Con[size];
        }
    };
}
