/*
 * Holds one article as it comes back from the server. Only the comment count, the reader's vote
 * and the two vote counts have setters, so only those can change after the bean is filled; the
 * rest are read-only. The two int helpers at the end let callers use the vote counts without
 * handling BigDecimal or null.
 */
package com.zd.app.pojo;

import java.math.BigDecimal;

/**
 * Reader's view of one article: author, time (epoch seconds), comment count and the reader's
 * own vote (is_updown: 0 none, 1 up, 2 down) with the up and down counts.
 */
public class ArticleInfoBean {
    private String id;
    private String title;
    private String author;
    private String avatar;
    private long w_time;
    private int remark_num;
    private int is_updown;
    /**
     * The vote counts are BigDecimal and stay null until set, which is why the int helpers below
     * test for null first.
     */
    private BigDecimal up_num;
    private BigDecimal down_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getW_time() {
        return w_time;
    }

    public int getRemark_num() {
        return remark_num;
    }

    public void setRemark_num(int remark_num) {
        this.remark_num = remark_num;
    }

    public int getIs_updown() {
        return is_updown;
    }

    public void setIs_updown(int is_updown) {
        this.is_updown = is_updown;
    }

    public BigDecimal getUp_num() {
        return up_num;
    }

    public void setUp_num(BigDecimal up_num) {
        this.up_num = up_num;
    }

    public BigDecimal getDown_num() {
        return down_num;
    }

    public void setDown_num(BigDecimal down_num) {
        this.down_num = down_num;
    }

    /**
     * Gives 0 for a null count and otherwise drops any fraction, so an up count of 12.7 gives 12.
     */
    public int getIntUp_num() {
        return up_num == null ? 0 : up_num.intValue();
    }

    /**
     * Uses the same rule as the up count: null gives 0, and any fraction is dropped.
     */
    public int getIntDown_num() {
        return down_num == null ? 0 : down_num.intValue();
    }
}
