package com.zd.app.im.model.entity;

import android.os.Parcel;

/** A friend request: the user who asked, with the relation it has reached (1 once accepted). */
public class AddNewFriends extends Friends {
    /** "1" once the user has seen the request. */
    public String isRead;

    public AddNewFriends() {
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    protected AddNewFriends(Parcel in) {
        super(in);
        isRead = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(isRead);
    }

    public static final Creator<AddNewFriends> CREATOR = new Creator<AddNewFriends>() {
        @Override
        public AddNewFriends createFromParcel(Parcel in) {
            return new AddNewFriends(in);
        }

        @Override
        public AddNewFriends[] newArray(int size) {
            return new AddNewFriends[size];
        }
    };
}
