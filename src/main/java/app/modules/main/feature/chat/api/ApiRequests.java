package app.modules.main.feature.chat.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zd.app.im.exception.RemoteServerException;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

import app.common.core.net.http.rx.observer.ApiCallback;
import app.core.net.ApiConfig;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Posts a form to a path of the API and turns the reply envelope into an Observable of its data.
 * A reply with a status other than 1 fails with an exception whose cause is a
 * RemoteServerException carrying status, info and data.
 */
public class ApiRequests {
    public static final Gson gson = ApiConfig.getInstance().getGson();

    public interface Service {
        @FormUrlEncoded
        @POST
        Observable<JsonObject> post(@Url String path, @FieldMap Map<String, Object> params);
    }

    public static Observable<JsonObject> post(String path, Map params) {
        Map<String, Object> fields = ApiConfig.getInstance().signRequest(params).map;
        return ApiConfig.getInstance().getRetrofit().create(Service.class).post(path, fields)
                .subscribeOn(Schedulers.io());
    }

    public static <T> Observable<T> requestWithType(String path, String[] keys, String[] values, TypeToken<T> type) {
        return transform(post(path, ApiConfig.getInstance().toParams(keys, values)), null, path, type.getType());
    }

    public static <T> Observable<T> requestObject(String path, String[] keys, String[] values, Class<T> type) {
        return transform(post(path, ApiConfig.getInstance().toParams(keys, values)), null, path, type);
    }

    public static <T> Observable<T> requestValue(String path, String[] keys, String[] values, Class<T> type) {
        return requestObject(path, keys, values, type);
    }

    public static <T> Observable<T> requestPlain(String path, Map params, Class<T> type) {
        return transform(post(path, params), params, path, type);
    }

    /**
     * The data of each reply as the given type; a success without data gives true, "" or an
     * empty object or list of that type.
     */
    public static <T> Observable<T> transform(Observable<JsonObject> source, Map params, final String endpoint, final Type type) {
        return source.map(json -> {
            // A caller that asks for the reply envelope itself (ApiResponse) gets the whole reply,
            // failures included, and reads its status.
            if (TypeToken.get(type).getRawType() == app.core.base.module.model.response.ApiResponse.class) {
                return gson.fromJson(json, type);
            }
            if (!ApiCallback.isSuccess(json)) {
                int status = json.has("status") && json.get("status").isJsonPrimitive() ? json.get("status").getAsInt() : 0;
                Object data = json.has("data") && !json.get("data").isJsonNull() ? gson.fromJson(json.get("data"), Object.class) : null;
                String info = ApiCallback.info(json);
                throw new Exception(info, new RemoteServerException(status, info, data));
            }
            return ApiRequests.<T>convert(json.get("data"), type);
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> T convert(JsonElement data, Type type) {
        Class<?> raw = TypeToken.get(type).getRawType();
        if (data == null || data.isJsonNull()) {
            if (raw == Boolean.class || raw == boolean.class) {
                return (T) Boolean.TRUE;
            }
            if (raw == String.class) {
                return (T) "";
            }
            return gson.fromJson(Collection.class.isAssignableFrom(raw) ? "[]" : "{}", type);
        }
        if (raw == String.class) {
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return gson.fromJson(data, type);
    }
}
