package com.zd.app.my.beans;

/**
 * A friend who may see a post (user/fans/FriendListsMy); select marks the choice.
 */
public class MyFansBean {
    public String uid;
    public String nickname;
    public String logo;
    public boolean select;

    public String getUid() { return uid; }
    public String getNickname() { return nickname; }
    public String getLogo() { return logo; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
