/*
 * Carries one search entry between Android components as a Parcel; the Parcel constructor rebuilds
 * it by reading the fields back in the exact order writeToParcel wrote them.
 */
package com.zd.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A searchable contact or group of an account (row of SEARCH_ENTITY).
 */
public class SearchEntity implements Parcelable {
    /**
     * Written with writeValue rather than writeLong, so a null id, as on an entry not yet stored,
     * comes back as null.
     */
    public Long id;
    public String rowOwner;
    /** What was found: 0 friend, 1 group. */
    public int type;
    public String account;
    public String name;
    public String ico;
    public String pinyin;
    public String pinyinFirst;

    public SearchEntity() {
    }

    /**
     * The order must match writeToParcel field for field; reading one out of place shifts every
     * later value.
     */
    protected SearchEntity(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        rowOwner = in.readString();
        type = in.readInt();
        account = in.readString();
        name = in.readString();
        ico = in.readString();
        pinyin = in.readString();
        pinyinFirst = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(rowOwner);
        dest.writeInt(type);
        dest.writeString(account);
        dest.writeString(name);
        dest.writeString(ico);
        dest.writeString(pinyin);
        dest.writeString(pinyinFirst);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel and Bundle rebuild single entries and arrays of them.
     */
    public static final Creator<SearchEntity> CREATOR = new Creator<SearchEntity>() {
        @Override
        public SearchEntity createFromParcel(Parcel in) {
            return new SearchEntity(in);
        }

        @Override
        public SearchEntity[] newArray(int size) {
            return new SearchEntity[size];
        }
    };
}
