package com.zd.app.base.fragment.mall.model;

import com.google.gson.JsonElement;

/**
 * The reply envelope of the API with data left as JSON: callers read it into their own beans.
 */
public class BaseEntity {
    public int status;
    public String info;
    public JsonElement data;

    public boolean isSuccess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
