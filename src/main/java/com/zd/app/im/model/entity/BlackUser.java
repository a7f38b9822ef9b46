/*
 * Carries one blacklist entry's profile fields and moves it through a Parcel; the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, or values land in
 * the wrong fields.
 */
package com.zd.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A blocked user of an account (row of BLACK_USER).
 */
public class BlackUser implements Parcelable {
    public Long id;
    /** Account whose blacklist this is. */
    public String owner;
    public String account;
    public String nickName;
    public String avatar;
    public String pinyin;
    public String firstPinYin;

    public BlackUser() {
    }

    public void setId(Long id) { this.id = id; }
    public String getAccount() { return account; }
    public String getNickName() { return nickName; }

    protected BlackUser(Parcel in) {
        // id is read with readValue because it is a boxed Long that may be null, matching
        // writeValue in writeToParcel.
        id = (Long) in.readValue(Long.class.getClassLoader());
        owner = in.readString();
        account = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        pinyin = in.readString();
        firstPinYin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(owner);
        dest.writeString(account);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(pinyin);
        dest.writeString(firstPinYin);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<BlackUser> CREATOR = new Creator<BlackUser>() {
        @Override
        public BlackUser createFromParcel(Parcel in) {
            // Restores an instance through the protected Parcel constructor.
            return new BlackUser(in);
        }

        @Override
        public BlackUser[] newArray(int size) {
            return new BlackUser[size];
        }
    };
}
