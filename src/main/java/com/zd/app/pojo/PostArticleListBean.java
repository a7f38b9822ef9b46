package com.zd.app.pojo;

/**
 * One of the user's own articles: cover, title, HTML content, plain remark, times (epoch seconds)
 * and audit state (0 under review, 1 audited, 2 rejected).
 */
public class PostArticleListBean {
    private String id;
    private String title;
    private String cover;
    private String content;
    private String remark;
    private long w_time;
    private long u_time;
    private int audit;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public long getW_time() {
        return w_time;
    }

    public long getU_time() {
        return u_time;
    }

    public int getAudit() {
        return audit;
    }
}
