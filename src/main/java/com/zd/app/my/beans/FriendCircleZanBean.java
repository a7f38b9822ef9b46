package com.zd.app.my.beans;

/**
 * A user who liked a post.
 */
public class FriendCircleZanBean {
    public String nikename;

    public String getNikename() { return nikename; }
    public void setNikename(String nikename) { this.nikename = nikename; }
}
