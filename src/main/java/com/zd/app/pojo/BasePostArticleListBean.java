package com.zd.app.pojo;

import java.util.List;

/**
 * One page of the user's own articles.
 */
public class BasePostArticleListBean {
    private List<PostArticleListBean> data;

    public List<PostArticleListBean> getData() {
        return data;
    }
}
