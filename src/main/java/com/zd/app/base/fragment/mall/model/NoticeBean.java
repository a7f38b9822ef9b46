/*
 * One page of notices with its current_page and total. Its data holds the rows, each a DataBean
 * whose id, title and w_time are all kept as strings.
 */
package com.zd.app.base.fragment.mall.model;

import java.util.List;

/**
 * One page of basic/notice/Lists.
 */
public class NoticeBean {
    public int current_page;
    public int total;
    public List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        public String id;
        public String title;
        public String w_time;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getW_time() { return w_time; }
    }
}
