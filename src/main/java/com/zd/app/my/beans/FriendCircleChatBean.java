/*
 * Holds one reply under a post: the reply's id, its author (uid and nickname) and its text.
 */
package com.zd.app.my.beans;

/**
 * A reply under a post.
 */
public class FriendCircleChatBean {
    public String id;
    public String uid;
    public String nickname;
    public String content;

    public String getId() { return id; }
    public String getUid() { return uid; }
    public String getNickname() { return nickname; }
    public String getContent() { return content; }
}
