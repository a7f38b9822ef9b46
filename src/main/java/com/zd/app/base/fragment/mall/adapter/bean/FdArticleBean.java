/*
 * Holds the articles row: one advert and a list of articles, each with id, title, image, a numeric
 * update time and a view count kept as text. Fields are public and can be read through getters,
 * but there are no setters.
 */
package com.zd.app.base.fragment.mall.adapter.bean;

import com.zd.app.base.fragment.mall.model.AdvertEntity;

import java.util.List;

/**
 * Articles row of the home page: its advert and the article list.
 */
public class FdArticleBean {
    public AdvertEntity advBean;
    public List<ArticleBean> articleBeanList;

    public AdvertEntity getAdvBean() { return advBean; }
    public List<ArticleBean> getArticleBeanList() { return articleBeanList; }

    public static class ArticleBean {
        public String article_id;
        public String title;
        public String image;
        public long u_time;
        public String look_num;

        public String getArticle_id() { return article_id; }
        public String getTitle() { return title; }
        public String getImage() { return image; }
        public long getU_time() { return u_time; }
        public String getLook_num() { return look_num; }
    }
}
