package com.zd.app.im.pojo.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A red packet as the server describes it to the user who looks at it: who sent it, how much is
 * in it and left of it, whether this user has taken a share, and who took what.
 */
public class RedPacketInfo implements Parcelable {
    /** The sender's inner account, nickname and avatar. */
    public String mUid;
    public String mNickname;
    public String mIco;
    public String mBlessing;
    /** 1 random amounts (拼手气), 2 equal amounts. */
    public int mPacketType;
    /** 2 for a group packet. */
    public int mIsGroup;
    /** 1 open, 2 all taken, 3 expired. */
    public int mPacketStaus;
    /** 1 when this user has taken a share. */
    public int mReceived;
    /** 1 when this user may still take a share (the open button shows). */
    public int mIsRec;
    /** The number of shares. */
    public int mAmount;
    /** The number of shares taken. */
    public int mCountRec;
    /** The packet's whole money. */
    public double mAmountBalancce;
    /** The money taken so far. */
    public double mBalanceRec;
    /** What this user took. */
    public double mGain;
    public List<DrawUser> mDrawUsers = new ArrayList<>();

    /** One share taken. */
    public static class DrawUser {
        public String mUid;
        public String mNickname;
        public String mIco;
        public double mAmount;
        public long mTime;
        public int mBest;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), RedPacketInfo.class);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };
}
