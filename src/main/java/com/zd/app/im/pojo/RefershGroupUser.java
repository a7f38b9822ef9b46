package com.zd.app.im.pojo;

import com.zd.app.im.model.entity.GroupMember;

/**
 * Event: a member of group id changed (name, avatar).
 */
public class RefershGroupUser {
    public String id;
    public GroupMember mGroupMember;

    public RefershGroupUser(String id, GroupMember groupMember) {
        this.id = id;
        this.mGroupMember = groupMember;
    }
}
