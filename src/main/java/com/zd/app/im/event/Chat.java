/*
 * Chat is a parcelable description of one conversation, single or group, that Android components
 * can pass to each other. Its id is normalised when set and can be read back two ways: getId
 * strips a JID down to its node part, while getBareJid adds a fixed domain picked by isGroup when
 * the id has none. The static helpers do the same conversions for callers holding only a string.
 * Optional fields carry group-tip text and tip type, inviter, owner, group id, robot and live
 * flags, and the parcel methods copy every field in one fixed order.
 */
package com.zd.app.im.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Chat implements Parcelable {

    //群创建
    public final static int CREATE_GROUP = 0;
    //添加群成员
    public final static int ADD_GROUP_MEMBER = 1;
    //减少群成员
    public final static int DEL_GROUP_MEMBER = 2;
    //加群-二维码
    public final static int ADD_GROUP_MEMBER_QR = 3;
    //单
    public final static int CHATTYPE_SINGLE = 0;
    //群
    public final static int CHATTYPE_GROUP = 1;
    /**
     * Compared against CHATTYPE_GROUP by isGroup, so any value other than CHATTYPE_GROUP counts as
     * a single chat.
     */
    public int type;
    /**
     * Every constructor stores this through setId, but the Parcel constructor assigns it raw, so a
     * restored Chat can hold null here.
     */
    public String id;
    public String title;
    public String ico;
    public boolean bussines = false;
    public boolean isliveing = false;


    public String group_tips_content;
    public String invitateId;
    /**
     * Stays -1 unless one of the group-tip constructors supplies a value.
     */
    public int gTipsType = -1;
    /**
     * An int flag defaulting to 0; it changes only through the setter or a parcel restore.
     */
    public int isRobotGroup = 0;
    public String mGroupOwner;
    public String mGid;

    /**
     * Sets only type, id and group id, leaving title, ico and the tip fields null.
     */
    public Chat(String gid, int type, String id) {
        this.type = type;
        setId(id);
        mGid = gid;
    }

    public Chat(int type, String id, String title) {
        this.type = type;
        setId(id);
        this.title = title;
    }

    public Chat(boolean isliveing, int type, String id, String title) {
        this.type = type;
        setId(id);
        this.title = title;
        this.isliveing = isliveing;
    }

    public Chat(int type, String id, String title, String ico) {
        this.type = type;
        setId(id);
        this.title = title;
        this.ico = ico;
    }

    public Chat(int type, String id, String title, boolean bussines) {
        this.type = type;
        setId(id);
        this.title = title;
        this.bussines = bussines;
    }

    public Chat(String id, String title, String group_tips_content, int gTipsType) {
        // Always a group chat.
        this.type = CHATTYPE_GROUP;
        setId(id);
        this.title = title;
        this.group_tips_content = group_tips_content;
        this.gTipsType = gTipsType;
    }

    public Chat(String id, String title, String group_tips_content, int gTipsType, String invitateId, String groupOwner) {
        // Always a group chat.
        this.type = CHATTYPE_GROUP;
        setId(id);
        this.title = title;
        this.group_tips_content = group_tips_content;
        this.gTipsType = gTipsType;
        this.invitateId = invitateId;
        mGroupOwner = groupOwner;
    }

    public String getGroup_tips_content() {
        return group_tips_content;
    }

    public int getgTipsType() {
        return gTipsType;
    }

    public boolean isLiveing() {
        return isliveing;
    }

    public void setIsliveing(boolean isliveing) {
        this.isliveing = isliveing;
    }

    public boolean isBussines() {
        return bussines;
    }

    public String getIco() {
        return ico;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        // A null or empty id yields an empty string rather than null, so callers can use the
        // result directly.
        if (TextUtils.isEmpty(id)) return "";
        if (!id.contains("@")) return id;

        return getUid(id);
    }

    public boolean isGroup() {
        return getType() == CHATTYPE_GROUP ? true : false;
    }

    public String getGid() {
        return mGid;
    }

    public void setId(String id) {
        // String.valueOf turns a null argument into the text "null", so the field is never null
        // after this call.
        String strId = String.valueOf(id);
        // Cuts at the first dot when the id ends in ".0", so "10086.0" becomes "10086".
        if (strId.endsWith(".0")) strId = strId.substring(0, strId.indexOf("."));
        this.id = strId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInvitateId() {
        return invitateId;
    }

    public void setInvitateId(String invitateId) {
        this.invitateId = invitateId;
    }

    public int getIsRobotGroup() {
        return isRobotGroup;
    }

    public void setIsRobotGroup(int isRobotGroup) {
        this.isRobotGroup = isRobotGroup;
    }

    public String getGroupOwner() {
        return mGroupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        mGroupOwner = groupOwner;
    }

    /**
     * 获取Bare jid
     *
     * @return String
     */
    public String getBareJid() {
        // Reads the raw field rather than getId, so an id that already contains "@" is returned
        // whole, resource part included.
        String id = this.id;
        if (TextUtils.isEmpty(id)) return "";
        if (id.contains("@")) return id;
        if (isGroup()) {
            return getMucBarejid(id);
        } else {
            return getChatBarejid(id);
        }

    }

    public static String getChatBarejid(String userId) {
        // Null or empty input is returned as given, so null stays null here, unlike getBareJid,
        // which returns an empty string.
        if (TextUtils.isEmpty(userId)) return userId;
        if (!userId.contains("@")) userId += "@im.example";
        return userId;
    }

    public static String getMucBarejid(String userId) {
        if (TextUtils.isEmpty(userId)) return userId;
        if (!userId.contains("@")) userId += "@muc.im.example";
        return userId;
    }

    public static String getUid(String id) {
        if (TextUtils.isEmpty(id)) return id;
        // Ids without "@" are already plain ids and pass through unchanged, so parseJID only ever
        // sees a string containing "@".
        if (!id.contains("@")) return id;
        return parseJID(id);
    }

    // Returns the node (local) part of a JID, or null if it has none
    public static String parseJID(String answer) {
        String[] res = new String[]{"", "", ""};
        int idx = 0;
        // Anything after the first slash is the resource and is cut off before searching for "@";
        // the input must be non-null because indexOf is called on it directly.
        int slash = answer.indexOf('/');
        res[2] = (slash == -1) ? null : answer.substring(slash + 1);
        answer = (slash == -1) ? answer : answer.substring(0, slash);
        idx = answer.indexOf('@');
        // With no "@" there is no node and the method returns null, e.g. "im.example" gives null
        // while "a@b" gives "a".
        res[0] = (idx == -1) ? null : answer.substring(0, idx);
        res[1] = (idx == -1) ? answer : answer.substring(idx + 1);
        // The node is interned, so equal results share one String instance.
        return res[0] != null ? res[0].intern() : null;
    }

    @Override
    public String toString() {
        return "Chat{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", ico='" + ico + '\'' +
                ", bussines=" + bussines +
                ", group_tips_content='" + group_tips_content + '\'' +
                ", invitateId='" + invitateId + '\'' +
                ", gTipsType=" + gTipsType +
                ", mGroupOwner='" + mGroupOwner + '\'' +
                ", mGid='" + mGid + '\'' +
                '}';
    }

    /**
     * Android rebuilds Chat objects from a Parcel through this, delegating to the Parcel
     * constructor.
     */
    public static final Creator<Chat> CREATOR = new Creator<Chat>() {
        @Override
        public Chat createFromParcel(Parcel in) {
            return new Chat(in);
        }

        @Override
        public Chat[] newArray(int size) {
            return new Chat[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly; adding
        // or moving a field on one side only misaligns every later read.
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(ico);
        // Each boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (bussines ? 1 : 0));
        dest.writeByte((byte) (isliveing ? 1 : 0));
        dest.writeString(group_tips_content);
        dest.writeString(invitateId);
        dest.writeInt(gTipsType);
        dest.writeInt(isRobotGroup);
        dest.writeString(mGroupOwner);
        dest.writeString(mGid);
    }

    /**
     * Fields are assigned directly, bypassing setId, so the id comes back exactly as it was
     * written.
     */
    public Chat(Parcel in) {
        type = in.readInt();
        id = in.readString();
        title = in.readString();
        ico = in.readString();
        // Any non-zero byte reads back as true.
        bussines = in.readByte() != 0;
        isliveing = in.readByte() != 0;
        group_tips_content = in.readString();
        invitateId = in.readString();
        gTipsType = in.readInt();
        isRobotGroup = in.readInt();
        mGroupOwner = in.readString();
        mGid = in.readString();
    }
}
