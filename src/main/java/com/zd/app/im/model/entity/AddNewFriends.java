package com.zd.app.im.model.entity;

/** A friend request: the user who asked, with the relation it has reached (1 once accepted). */
public class AddNewFriends extends Friends {
    /** "1" once the user has seen the request. */
    public String isRead;

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
