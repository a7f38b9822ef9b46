package com.zd.app.pojo;

/**
 * One row of a BottomListDialog.
 */
public class BottomListItemBean {
    public String title;

    public BottomListItemBean(String title) {
        this.title = title;
    }
}
