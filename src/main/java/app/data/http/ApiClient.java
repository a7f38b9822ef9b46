package app.data.http;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import app.modules.main.feature.chat.api.ApiRequests;
import io.reactivex.Observable;

/**
 * Posts a form to a path of the API and gives the reply's data as the asked type (see
 * ApiRequests, which does the posting and the envelope checks).
 */
public class ApiClient {

    public static <T> Observable<T> request(String path, String[] keys, String[] values, Class<T> type) {
        return ApiRequests.requestObject(path, keys, values, type);
    }

    public static <T> Observable<T> requestForType(String path, String[] keys, String[] values, TypeToken<T> type) {
        return ApiRequests.requestWithType(path, keys, values, type);
    }

    public static <T> Observable<T> requestByMap(String path, Map params, Class<T> type) {
        return ApiRequests.requestPlain(path, params, type);
    }

    public static <T> Observable<T> requestByMapForType(String path, Map params, TypeToken<T> type) {
        return ApiRequests.transform(ApiRequests.post(path, params), params, path, type.getType());
    }

    public static <T> Observable<T> requestWithoutParams(String path, Class<T> type) {
        return ApiRequests.requestObject(path, null, null, type);
    }
}
