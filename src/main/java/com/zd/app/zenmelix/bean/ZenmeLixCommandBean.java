/*
 * A plain data holder for one shop review as received: reviewer nickname and logo, ms_lev, w_time,
 * comment text, a pic String, a reply, three zhui_ fields and an int is_private flag, each with a
 * getter and setter that store values unchanged.
 */
package com.zd.app.zenmelix.bean;

/** 线下商家的一条评价 (stars, text, pictures, follow-up, the shop's reply). */
public class ZenmeLixCommandBean {
    public String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * ms_lev is a String, so any numeric use needs parsing first.
     */
    public String ms_lev;

    public String getMs_lev() {
        return ms_lev;
    }

    public void setMs_lev(String ms_lev) {
        this.ms_lev = ms_lev;
    }

    public String w_time;

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }

    public String comments;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * pic is a single String; this class sets no format for holding several pictures in it.
     */
    public String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String reply;

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String zhui_content;

    public String getZhui_content() {
        return zhui_content;
    }

    public void setZhui_content(String zhui_content) {
        this.zhui_content = zhui_content;
    }

    public String zhui_time;

    public String getZhui_time() {
        return zhui_time;
    }

    public void setZhui_time(String zhui_time) {
        this.zhui_time = zhui_time;
    }

    /**
     * zhui_img is likewise a single String, kept apart from pic.
     */
    public String zhui_img;

    public String getZhui_img() {
        return zhui_img;
    }

    public void setZhui_img(String zhui_img) {
        this.zhui_img = zhui_img;
    }

    /**
     * is_private is an int and reads 0 when never set; no other values are checked here.
     */
    public int is_private;

    public int getIs_private() {
        return is_private;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }
}
