/*
 * Generic reply envelope: status says whether the call worked, info carries the server's message,
 * and data carries the payload typed as T.
 */
package com.zd.app.base.model.http.bean;

/**
 * The reply envelope of the API: {"status":1,"info":"...","data":...}; status 1 is success.
 */
public class Result<T> {
    public int status;
    public String info;
    public T data;

    public Result() {
    }

    /**
     * Only status 1 counts as success. A Result whose status was never set keeps the int default
     * 0, which reads as failure.
     */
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
