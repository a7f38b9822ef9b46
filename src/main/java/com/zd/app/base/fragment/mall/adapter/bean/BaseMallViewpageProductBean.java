package com.zd.app.base.fragment.mall.adapter.bean;

import java.util.List;

/**
 * Pages of the category product pager: one page per category, the current page and reload flags.
 */
public class BaseMallViewpageProductBean {
    public List<PageBean> list;
    public int sum;
    public int position;
    public boolean load;
    public boolean classchange;

    public List<PageBean> getList() { return list; }
    public int getSum() { return sum; }
    public int getPosition() { return position; }
    public boolean isLoad() { return load; }
    public boolean isClasschange() { return classchange; }

    /** One page: the category whose products it lists. */
    public static class PageBean {
        public String categoryId;

        public String getCategoryId() { return categoryId; }
    }
}
