package com.zd.app.base.model.http.bean;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The parameters of one API call, as ApiConfig builds them: as a form map and as a body.
 */
public class Request {
    public Map<String, Object> map;
    public RequestBody requestBody;

    public Request(Map<String, Object> map, RequestBody requestBody) {
        this.map = map;
        this.requestBody = requestBody;
    }
}
