package com.zd.app.im.model.entity;

import java.util.List;

/** One page of groups from the server. */
public class BaseImGroup {
    private List<ImGroup> data;
    private int total;

    public List<ImGroup> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
