package com.zd.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a chat (row of IM_PIC), shown by the picture viewer.
 */
public class ImPic implements Parcelable {
    public Long id;
    /** Conversation the picture was sent in. */
    public String chatId;
    public String url;

    public ImPic() {
    }

    public String getUrl() { return url; }

    /** The same stored picture (the viewer opens on the one it was given). */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImPic)) {
            return false;
        }
        ImPic other = (ImPic) o;
        return java.util.Objects.equals(id, other.id) && java.util.Objects.equals(chatId, other.chatId)
                && java.util.Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, chatId, url);
    }

    protected ImPic(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        chatId = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(chatId);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImPic> CREATOR = new Creator<ImPic>() {
        @Override
        public ImPic createFromParcel(Parcel in) {
            return new ImPic(in);
        }

        @Override
        public ImPic[] newArray(int size) {
            return new ImPic[size];
        }
    };
}
