package com.zd.app.base.fragment.mall.adapter.bean;

import com.zd.app.mall.bean.CategoryBean;

import java.util.List;

/**
 * Category tabs of the mall home, with a flag telling the row to rebuild its tabs.
 */
public class BaseCategoryBean {
    public boolean mustChange;
    public List<CategoryBean> list;

    public boolean isMustChange() { return mustChange; }
    public void setMustChange(boolean mustChange) { this.mustChange = mustChange; }
    public List<CategoryBean> getList() { return list; }
    public void setList(List<CategoryBean> list) { this.list = list; }
}
