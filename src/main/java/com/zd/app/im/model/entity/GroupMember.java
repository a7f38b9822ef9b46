/*
 * Holds one group member's profile along with owner and gid fields, and passes it between
 * components as a Parcelable. The Parcel constructor reads the ten fields in the same order
 * writeToParcel writes them. id goes through readValue and writeValue so a null id survives the
 * trip, while the nine strings use readString and writeString.
 */
package com.zd.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a chat group (row of GROUP_MEMBER, per owner account and group).
 */
public class GroupMember implements Parcelable {
    public Long id;
    /** Account whose data this row is. */
    public String owner;
    /** Group id. */
    public String gid;
    public String account;
    public String userName;
    public String nickName;
    /** Name in this group. */
    public String groupNickName;
    public String avatar;
    public String pinyin;
    public String firstPinyin;

    public GroupMember() {
    }

    public String getAccount() { return account; }
    public String getNickName() { return nickName; }

    protected GroupMember(Parcel in) {
        // The class loader argument lets readValue rebuild the boxed Long; a null written by
        // writeValue comes back as null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        owner = in.readString();
        gid = in.readString();
        account = in.readString();
        userName = in.readString();
        nickName = in.readString();
        groupNickName = in.readString();
        avatar = in.readString();
        pinyin = in.readString();
        firstPinyin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(owner);
        dest.writeString(gid);
        dest.writeString(account);
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(groupNickName);
        dest.writeString(avatar);
        dest.writeString(pinyin);
        dest.writeString(firstPinyin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so the field order is defined in one reader.
            return new GroupMember(in);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
}
