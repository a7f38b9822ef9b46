/*
 * Holds a contact's profile and flags, travels between components as a Parcelable, and can derive
 * a friend-request object from itself. The Parcel constructor and writeToParcel use one field
 * order. AddNewFriends appends its own field after calling both, so any field added here must take
 * the same position in each method.
 */
package com.zd.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zd.app.im.event.Chat;

/**
 * A friend (contact) of the logged-in user as the backend's fans API returns it; account is the
 * friend's inner account (IM user id). relation 1: mutual friends.
 */
public class Friends implements Parcelable {
    public String account;
    public String avatar;
    public String nickName;
    public String remarkName;
    public String userName;
    public String mobile;
    public String firstPinyin;
    public int relation;
    public int isBother;
    public int isShield;
    public int hidden;

    public Friends() {
    }

    public String getAccount() { return account; }
    public String getAvatar() { return avatar; }
    public String getNickName() { return nickName; }
    public String getRemarkName() { return remarkName; }
    public String getUserName() { return userName; }
    public String getMobile() { return mobile; }
    public String getFirstPinyin() { return firstPinyin; }

    /**
     * Only relation 1 counts; any other value, including the 0 set by getNewFriends, returns
     * false.
     */
    public boolean isMyFriends() {
        return relation == 1;
    }

    /** This user as a friend request to keep (unanswered, unread). */
    public AddNewFriends getNewFriends() {
        // Copies the seven profile strings but not isBother, isShield or hidden, which keep their
        // default 0, and leaves isRead null.
        AddNewFriends request = new AddNewFriends();
        request.account = account;
        request.avatar = avatar;
        request.nickName = nickName;
        request.remarkName = remarkName;
        request.userName = userName;
        request.mobile = mobile;
        request.firstPinyin = firstPinyin;
        // With 0 the request reports isMyFriends false until relation is set to 1.
        request.relation = 0;
        return request;
    }

    public String getBareJid() {
        return Chat.getChatBarejid(account);
    }

    /**
     * Protected so AddNewFriends can read the shared fields first and then its own.
     */
    protected Friends(Parcel in) {
        account = in.readString();
        avatar = in.readString();
        nickName = in.readString();
        remarkName = in.readString();
        userName = in.readString();
        mobile = in.readString();
        firstPinyin = in.readString();
        relation = in.readInt();
        isBother = in.readInt();
        isShield = in.readInt();
        hidden = in.readInt();
    }

    /**
     * Write order must mirror the Parcel constructor: seven strings, then four ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeString(remarkName);
        dest.writeString(userName);
        dest.writeString(mobile);
        dest.writeString(firstPinyin);
        dest.writeInt(relation);
        dest.writeInt(isBother);
        dest.writeInt(isShield);
        dest.writeInt(hidden);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Friends> CREATOR = new Creator<Friends>() {
        @Override
        public Friends createFromParcel(Parcel in) {
            return new Friends(in);
        }

        @Override
        public Friends[] newArray(int size) {
            return new Friends[size];
        }
    };
}
