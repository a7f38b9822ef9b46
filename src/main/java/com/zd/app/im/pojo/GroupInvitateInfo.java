package com.zd.app.im.pojo;

/** An invitation into a group, as the server gives it for its code. */
public class GroupInvitateInfo {
    private String groupId;
    private String groupName;
    private String groupLogo;
    private String inviter;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getInviter() {
        return inviter;
    }
}
