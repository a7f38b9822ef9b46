/*
 * Holds the list of offline-shop products under a single data field, read and replaced through
 * plain accessors.
 */
package com.zd.app.zenmelix.bean;

import java.util.List;

/** The products an offline shop shows. */
public class BaseOfflineProductBean {
    public List<OfflineProductBean> data;

    public List<OfflineProductBean> getData() {
        return data;
    }

    public void setData(List<OfflineProductBean> data) {
        this.data = data;
    }
}
