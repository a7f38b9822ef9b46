package com.zd.app.im.model.entity;

/** A friend request: the user who asked, with the relation it has reached (1 once accepted). */
public class AddNewFriends extends Friends {
    public void setRelation(int relation) {
        this.relation = relation;
    }
}
