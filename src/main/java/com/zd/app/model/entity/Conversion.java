/*
 * Holds one chat conversation entry: owner, account, icon, name, last content, unread count,
 * update time, pin flag and chat type. It is a plain bean with public fields, getters and setters,
 * and it can be passed through a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and CREATOR uses that constructor to rebuild instances. The chat type
 * is limited at compile time to the CHAT, GROUP and CHATROOM constants.
 */
package com.zd.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 会话对象 消息已读未读，状态
 */


public class Conversion implements Parcelable {

    /**
     * id : 1
     * owner : string
     * account : string
     * ico : http://xxx
     * name : string
     * unread_count : 4
     * update_time : 20210324
     * top : true
     */

    public Long id;
    public String owner;
    public String account;
    public String ico;
    public String name;
    public String content;
    /**
     * Kept as a primitive int, so an unset count reads 0, whereas id and update_time stay nullable
     * Longs.
     */
    public int unread_count;
    public Long update_time;
    public boolean top;

    /**
     * The annotation lets lint check assignments to this field against 0, 1 and 2; a plain int
     * still compiles.
     */
    @ChatType
    public int chatType;

    public Conversion() {
    }

    public String getAccount() {
        return account;
    }

    public int getChatType() {
        return chatType;
    }

    public String getContent() {
        return content;
    }

    public String getIco() {
        return ico;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public boolean getTop() {
        return top;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        return "Conversion{" +
                "id=" + id +
                ", owner='" + owner + '\'' +
                ", account='" + account + '\'' +
                ", ico='" + ico + '\'' +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", unread_count=" + unread_count +
                ", update_time=" + update_time +
                ", top=" + top +
                ", chatType=" + chatType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the type, so a null id or update_time survives the round trip; writeLong
        // would not accept null.
        dest.writeValue(this.id);
        dest.writeString(this.owner);
        dest.writeString(this.account);
        dest.writeString(this.ico);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeInt(this.unread_count);
        dest.writeValue(this.update_time);
        // Parcel has no boolean writer here, so the flag is stored as a byte, 1 or 0, and the
        // constructor reads any non-zero byte as true.
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chatType);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: id, owner, account, ico, name,
     * content, unread_count, update_time, top, chatType. Reordering either side shifts every later
     * field.
     */
    public Conversion(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.owner = in.readString();
        this.account = in.readString();
        this.ico = in.readString();
        this.name = in.readString();
        this.content = in.readString();
        this.unread_count = in.readInt();
        this.update_time = (Long) in.readValue(Long.class.getClassLoader());
        this.top = in.readByte() != 0;
        this.chatType = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild Conversion objects, singly or as
     * arrays, from a Parcel.
     */
    public static final Parcelable.Creator<Conversion> CREATOR = new Parcelable.Creator<Conversion>() {
        @Override
        public Conversion createFromParcel(Parcel source) {
            return new Conversion(source);
        }

        @Override
        public Conversion[] newArray(int size) {
            return new Conversion[size];
        }
    };

    /**
     * Source retention means the annotation exists only for compile-time checks and is absent from
     * the class at runtime.
     */
    @IntDef(value = {
            CHAT,
            GROUP,
            CHATROOM,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatType{};

    /**
     * Constant assigned to chat conversation.
     */
    public static final int CHAT = 0;

    /**
     * Constant assigned to group conversation.
     */
    public static final int GROUP = 1;

    /**
     * Constant assigned to chat room conversation.
     */
    public static final int CHATROOM = 2;


    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
