package app.client.core.base.http.retrofit;

import com.zd.app.base.model.http.bean.Request;

import java.util.Map;

import app.core.net.ApiConfig;
import retrofit2.Retrofit;

/**
 * Base of the Retrofit-backed repositories: the app's Retrofit and the ways to pack call
 * arguments into a Request (parallel key/value arrays, a map, or a bean's fields). Each way has
 * two names, both used by the subclasses.
 */
public class BaseRetrofitApi {

    public Retrofit retrofit = ApiConfig.getInstance().getRetrofit();

    public Request buildParams(String[] keys, String[] values) {
        return ApiConfig.getInstance().createRequest(keys, values);
    }

    public Request createRequest(String[] keys, String[] values) {
        return buildParams(keys, values);
    }

    public Request buildMap(Map map) {
        return ApiConfig.getInstance().buildRequest(map);
    }

    public Request createRequestFromMap(Map map) {
        return buildMap(map);
    }

    public Request buildBody(Object bean) {
        return ApiConfig.getInstance().signRequest(ApiConfig.getInstance().toMap(bean));
    }

    public Request createRequestFromObject(Object bean) {
        return buildBody(bean);
    }
}
