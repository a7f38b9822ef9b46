/*
 * Search is a parcelable holder whose type names a result category from the EM_ constants,
 * alongside a height and a search-type string. Instances are built from a type, optionally with a
 * height, and copied through a Parcel field by field in a fixed order.
 */
package com.zd.app.im.event;

import android.os.Parcel;
import android.os.Parcelable;

public class Search implements Parcelable {
    public final static int EM_SINGLE = 0;//单聊记录
    public final static int EM_FRINEDS = 1;//我的好友
    public final static int EM_FOCUS = 2;//我关注的
    public final static int EM_FLLOW = 3;//关注我的
    public final static int EM_GROUP = 4;//群
    public final static int EM_CHAT = 5;//群聊天记录

    public int type;
    public int height;
    /**
     * Neither constructor sets this, so it stays null until assigned directly or restored from a
     * parcel.
     */
    public String mSearchType;

    /**
     * Leaves height at 0 and mSearchType null.
     */
    public Search(int type) {
        this.type = type;
    }

    public Search(int type, int height) {
        this.type = type;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Search{" +
                "type=" + type +
                ", height=" + height +
                ", mSearchType='" + mSearchType + '\'' +
                '}';
    }

    public static final Creator<Search> CREATOR = new Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel in) {
            return new Search(in);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them; changing one
        // side alone breaks restoring.
        dest.writeInt(type);
        dest.writeInt(height);
        dest.writeString(mSearchType);
    }

    public Search(Parcel in) {
        type = in.readInt();
        height = in.readInt();
        mSearchType = in.readString();
    }
}
