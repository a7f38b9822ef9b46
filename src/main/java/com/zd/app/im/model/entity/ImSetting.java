package com.zd.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The chat settings of an account (row of IM_SETTING).
 */
public class ImSetting implements Parcelable {
    public Long id;
    /** Account these settings belong to. */
    public String owner;
    /** 1: notify new messages. */
    public int rNotice;
    /** 1: sound. */
    public int voiceAvailable;
    /** 1: vibrate. */
    public int vibrateAvailable;
    /** 1: play voice through the receiver. */
    public int receiver2Voice;
    /** 1: Enter sends. */
    public int enter4SendMsg;
    /** Do-not-disturb: 0 off, 1 on, 2 at night. */
    public int disturbPattern;
    /** Do-not-disturb window, seconds since midnight. */
    public long beginTime;
    public long endTime;

    /** Defaults until the account's settings are loaded: notices with sound and vibration, no do-not-disturb, window 9:00-21:00. */
    public ImSetting() {
        rNotice = 1;
        voiceAvailable = 1;
        vibrateAvailable = 1;
        beginTime = 9 * 3600;
        endTime = 21 * 3600;
    }

    @Override
    public String toString() {
        return "ImSetting{owner=" + owner + ", rNotice=" + rNotice + ", disturbPattern=" + disturbPattern + "}";
    }

    protected ImSetting(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        owner = in.readString();
        rNotice = in.readInt();
        voiceAvailable = in.readInt();
        vibrateAvailable = in.readInt();
        receiver2Voice = in.readInt();
        enter4SendMsg = in.readInt();
        disturbPattern = in.readInt();
        beginTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(owner);
        dest.writeInt(rNotice);
        dest.writeInt(voiceAvailable);
        dest.writeInt(vibrateAvailable);
        dest.writeInt(receiver2Voice);
        dest.writeInt(enter4SendMsg);
        dest.writeInt(disturbPattern);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImSetting> CREATOR = new Creator<ImSetting>() {
        @Override
        public ImSetting createFromParcel(Parcel in) {
            return new ImSetting(in);
        }

        @Override
        public ImSetting[] newArray(int size) {
            return new ImSetting[size];
        }
    };
}
