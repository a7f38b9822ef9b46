package com.zd.app.im.pojo;

import java.util.List;

/**
 * A notice the system robot sends into a chat (account changes, goods, group-join requests),
 * parsed from the message's JSON: title lines, pictures, a link, key/value rows and, for a
 * request to join a group, the request itself.
 */
public class RobotNotice {
    public String mTitle;
    public String mSubTitle;
    public String mIco;
    public String mImg;
    public String mUrlTitle;
    public String mUrlTitleType;
    public String mAppLinkUrl;
    public List<Ext> mExt;
    public Exts mExts;
    /** The notice kind: ROBOT_NOTICE_TYPE_1, ROBOT_NOTICE_TYPE_2, ADD_GROUP, ADD_GROUP_FAIL... */
    public String mType;

    public String getType() {
        return mType;
    }

    public String getAppLinkUrl() {
        return mAppLinkUrl;
    }

    /** One row: a label and its value. */
    public static class Ext {
        public String mKey;
        public String mValue;
    }

    /** A request to join a group: 0 not answered, 1 refused, 2 accepted. */
    public static class Exts {
        private String group_id;
        private String invite_id;
        private String uid_str;
        private String nick_str;
        private int status;

        public String getGroup_id() {
            return group_id;
        }

        public String getInvite_id() {
            return invite_id;
        }

        public String getUid_str() {
            return uid_str;
        }

        public String getNick_str() {
            return nick_str;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    @Override
    public String toString() {
        return "RobotNotice{" + mTitle + ", " + mSubTitle + ", " + mAppLinkUrl + "}";
    }
}
