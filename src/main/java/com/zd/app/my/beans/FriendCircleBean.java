/*
 * Carries one post with its likes and replies. The two lists and imgs start empty, so a post built
 * without them gives empty lists rather than null.
 */
package com.zd.app.my.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A post (user/fandom/Lists): author, text, pictures, who liked it ("1" in is_thumbs_up when the
 * user did) and the replies.
 */
public class FriendCircleBean {
    public String id;
    public String uid;
    public String nickname;
    public String logo;
    public String content;
    public List<String> imgs = new ArrayList<>();
    public long w_time;
    /**
     * This is a text flag rather than a boolean; any value other than "1" means the user has not
     * liked the post.
     */
    public String is_thumbs_up;
    public List<FriendCircleZanBean> thumbs_up_users = new ArrayList<>();
    public List<FriendCircleChatBean> reply = new ArrayList<>();

    public String getId() { return id; }
    public String getUid() { return uid; }
    public String getNickname() { return nickname; }
    public String getContent() { return content; }
    public String getIs_thumbs_up() { return is_thumbs_up; }
    /**
     * This is the only setter, so the like flag is the one field code changes after parsing.
     */
    public void setIs_thumbs_up(String is_thumbs_up) { this.is_thumbs_up = is_thumbs_up; }
    public List<FriendCircleZanBean> getThumbs_up_users() { return thumbs_up_users; }
    public List<FriendCircleChatBean> getReply() { return reply; }
}
