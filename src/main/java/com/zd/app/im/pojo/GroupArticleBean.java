/*
 * Holds one article read-only, filled from the server's fields by name; only the pin flag and the
 * view count have setters.
 */
package com.zd.app.im.pojo;

import java.math.BigDecimal;
import java.util.List;

/** An article posted in a group's circle, as the article list of the server gives it. */
public class GroupArticleBean {
    private String article_id;
    private String user_id;
    private String title;
    private String author;
    private String w_time;
    private String u_time;
    private int is_top;
    private BigDecimal look_num;
    private List<String> imgs;

    public String getArticle_id() {
        return article_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getW_time() {
        return w_time;
    }

    public String getU_time() {
        return u_time;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public BigDecimal getLook_num() {
        // A missing view count reads as zero, so callers need no null check.
        return look_num == null ? BigDecimal.ZERO : look_num;
    }

    public int getIntLook_num() {
        // intValue drops any fraction and keeps only the low 32 bits of a huge count; for example,
        // 12.7 gives 12.
        return getLook_num().intValue();
    }

    public void setLook_num(BigDecimal look_num) {
        this.look_num = look_num;
    }

    public List<String> getImgs() {
        // Returned as stored, so it is null unless it was filled.
        return imgs;
    }
}
