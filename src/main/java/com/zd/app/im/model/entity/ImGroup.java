package com.zd.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A chat group as the backend returns it and the IM_GROUP table keeps it (per owner account);
 * mUserList, mErrorInfo, mIsQr and searchKeyWord are not stored.
 */
public class ImGroup implements Parcelable {
    public Long id;
    /** Account whose data this row is. */
    public String rowOwner;
    public String groupId;
    public String groupName;
    public String groupLogo;
    /** Full-size logo. */
    public String mAvatarOrigin;
    /** Account of the owner. */
    public String groupOwner;
    /** Who invited the user. */
    public String invitePeople;
    public String mInviteId;
    /** Join rule: 0 closed, 1 owner approves, 2 free. */
    public int auth;
    /** 0: visitors may read the group circle. */
    public Integer auth_see;
    /** 1: members may invite. */
    public int allow_invites;
    /** 1: invitations need the owner. */
    public int invite_confirm;
    /** 1: muted. */
    public int isBother;
    public int mMemberCount;
    /** 1: the user is a member. */
    public int mInGroup;
    public String background;
    public List<GroupMember> mUserList;
    /** Message shown when the group cannot be joined. */
    public String mErrorInfo;
    /** Reached from a QR code. */
    public boolean mIsQr;
    public String searchKeyWord;

    public ImGroup() {
    }

    public String getGroupId() { return groupId; }
    public String getGroupName() { return groupName; }
    public String getGroupLogo() { return groupLogo; }
    public String getGroupOwner() { return groupOwner; }
    public String getMAvatarOrigin() { return mAvatarOrigin; }
    public int getMemberCount() { return mMemberCount; }
    public Integer getAuth_see() { return auth_see == null ? 0 : auth_see; }
    public int allowInvites() { return allow_invites; }
    public int inviteNeedConfirm() { return invite_confirm; }

    protected ImGroup(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        rowOwner = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        groupLogo = in.readString();
        mAvatarOrigin = in.readString();
        groupOwner = in.readString();
        invitePeople = in.readString();
        mInviteId = in.readString();
        auth = in.readInt();
        auth_see = (Integer) in.readValue(Integer.class.getClassLoader());
        allow_invites = in.readInt();
        invite_confirm = in.readInt();
        isBother = in.readInt();
        mMemberCount = in.readInt();
        mInGroup = in.readInt();
        background = in.readString();
        mUserList = in.createTypedArrayList(GroupMember.CREATOR);
        mErrorInfo = in.readString();
        mIsQr = in.readByte() != 0;
        searchKeyWord = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(rowOwner);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupLogo);
        dest.writeString(mAvatarOrigin);
        dest.writeString(groupOwner);
        dest.writeString(invitePeople);
        dest.writeString(mInviteId);
        dest.writeInt(auth);
        dest.writeValue(auth_see);
        dest.writeInt(allow_invites);
        dest.writeInt(invite_confirm);
        dest.writeInt(isBother);
        dest.writeInt(mMemberCount);
        dest.writeInt(mInGroup);
        dest.writeString(background);
        dest.writeTypedList(mUserList);
        dest.writeString(mErrorInfo);
        dest.writeByte((byte) (mIsQr ? 1 : 0));
        dest.writeString(searchKeyWord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImGroup> CREATOR = new Creator<ImGroup>() {
        @Override
        public ImGroup createFromParcel(Parcel in) {
            return new ImGroup(in);
        }

        @Override
        public ImGroup[] newArray(int size) {
            return new ImGroup[size];
        }
    };
}
