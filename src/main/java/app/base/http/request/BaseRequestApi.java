package app.base.http.request;

import app.base.http.BaseApi;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.Map;

/**
 * Base of the callback-style request facades: each call posts its parameters to a path of the
 * API and hands the reply to the callback.
 */
public class BaseRequestApi extends BaseApi {

    public <T> void postRequest(String path, Map param, ApiCallback<T> callback) {
        request(path, param, callback);
    }
}
