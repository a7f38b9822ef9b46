/*
 * Holds the base URLs, one shared OkHttpClient and the Retrofit instances built on it. init gives
 * every base-URL field one value, taken from the API setting or the default host. getInstance
 * reruns init on each call, and getRetrofit rebuilds its Retrofit whenever that URL has changed
 * since the last build. The client's interceptor adds the account's Bearer token and logs each
 * call. The remaining helpers turn arrays, beans or maps into parameter maps and into a Request
 * with a JSON body, all serialized with one Gson that does not HTML-escape.
 */
package app.core.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zd.app.base.model.http.bean.Request;
import com.zd.app.lg4e.entity.Account;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util.ACache;
import app.util.AppUtils;
import app.util.Logger;
import core.shared.app.im.AppContext;
import lib.core.app.AccountManager;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API's addresses and clients. The base URL is the production host unless the API setting
 * (ApiSettingActivity: AppUtils.isApiSettingEnabled() with a host) names another one; {@link #init()}
 * reads that setting again. Every call except those to the map host carries the current account's access token.
 */
public class ApiConfig {
    public static final String TAG = "ApiConfig";
    public static final String DEFAULT_BASE_URL = "https://app.example/";
    public static final String MAP_BASE_URL = "https://api.map.baidu.com/";

    /**
     * init gives these five URL fields the same value.
     */
    public static String baseUrl;
    public static String BASE_URL;
    public static String webBaseUrl;
    public static String MAIN_BASE_URL;
    public static String SECONDARY_BASE_URL;
    /** The H5 pages' host: the base URL without its closing "/". */
    public static String h5Domain;
    public static boolean logEnabled = true;

    public static ApiConfig instance;

    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public String retrofitBaseUrl;
    public OkHttpClient okHttpClient;
    public Retrofit retrofit;
    public Retrofit mapRetrofit;

    static {
        // Runs at class load, so the URL fields are set before their first use.
        init();
    }

    /**
     * Reads the base URL from the API setting.
     */
    public static synchronized void init() {
        String url = DEFAULT_BASE_URL;
        // Until AppContext.application is set, the setting is not consulted and the default host
        // stays; an empty host also keeps the default.
        if (AppContext.application != null && AppUtils.isApiSettingEnabled() && !TextUtils.isEmpty(AppUtils.getHost())) {
            url = toBaseUrl(AppUtils.getHost());
        }
        baseUrl = url;
        BASE_URL = url;
        webBaseUrl = url;
        MAIN_BASE_URL = url;
        SECONDARY_BASE_URL = url;
        h5Domain = url.substring(0, url.length() - 1);
    }

    /** "host:port" or a URL, as typed in ApiSettingActivity, as a base URL ending in "/". */
    public static String toBaseUrl(String host) {
        String url = host.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** Reads the API setting again each time, so the clients follow it. */
    public static synchronized ApiConfig getInstance() {
        // Rereading here is what lets getRetrofit notice a host changed in the setting.
        init();
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    public static String getAccessToken() {
        Account account = AccountManager.getInstance().getAccount();
        // Null when no one is logged in; the interceptor then adds no header.
        return account == null ? null : account.getAccessToken();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Built once and shared by every Retrofit here, with 30-second connect, read and write
            // timeouts.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            okhttp3.Request request = chain.request();
                            String token = getAccessToken();
                            // The token is added only when there is one, the request has no
                            // Authorization header of its own, and its URL is not on the map host.
                            if (!TextUtils.isEmpty(token) && request.header("Authorization") == null
                                    && !request.url().toString().startsWith(MAP_BASE_URL)) {
                                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                            }
                            if (logEnabled) {
                                // Only the method and URL are logged, never the headers.
                                Logger.debug(TAG, request.method() + " " + request.url());
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Each call makes a new Retrofit; the getters below cache the results.
     */
    public Retrofit build(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(getOkHttpClient())
                .addConverterFactory(ConverterProvider.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public synchronized Retrofit getRetrofit() {
        // Compares the current URL with the URL of the last build, so a changed setting gives a
        // new Retrofit on the next call; otherwise the same one is returned.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofitBaseUrl = baseUrl;
            retrofit = build(baseUrl);
        }
        return retrofit;
    }

    /**
     * This alias and the four below all share the one base-URL Retrofit.
     */
    public Retrofit getMainRetrofit() {
        return getRetrofit();
    }

    public Retrofit getSupplyRetrofit() {
        return getRetrofit();
    }

    public Retrofit getPushRetrofit() {
        return getRetrofit();
    }

    public Retrofit getAlbumRetrofit() {
        return getRetrofit();
    }

    public Retrofit getRetrofitAlt() {
        return getRetrofit();
    }

    /** Baidu's web map API (driving distances). */
    public synchronized Retrofit getMapRetrofit() {
        if (mapRetrofit == null) {
            // Built once, since the map host never changes.
            mapRetrofit = build(MAP_BASE_URL);
        }
        return mapRetrofit;
    }

    public Gson getGson() {
        return gson;
    }

    public ACache getCache() {
        // Needs AppContext.application to be set.
        return ACache.get(AppContext.application);
    }

    // parameters

    public Map<String, String> toParams(String[] keys, String[] values) {
        Map<String, String> map = new LinkedHashMap<>();
        if (keys != null && values != null) {
            // Stops at the shorter array and skips null keys; null values become "". Example: keys
            // {"a","b","c"} with values {"1",null} give {a=1, b=""}, in key order.
            for (int i = 0; i < keys.length && i < values.length; i++) {
                if (keys[i] != null) {
                    map.put(keys[i], values[i] == null ? "" : values[i]);
                }
            }
        }
        return map;
    }

    public Map<String, String> toMap(String[] keys, String[] values) {
        return toParams(keys, values);
    }

    public Map<String, String> createParams(String[] keys, String[] values) {
        return toParams(keys, values);
    }

    /** The fields of a bean as form parameters (gson names; objects and lists as JSON). */
    public Map<String, Object> toMap(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (bean == null) {
            return map;
        }
        // Gson's field names apply, and null fields are skipped.
        JsonElement tree = gson.toJsonTree(bean);
        if (tree.isJsonObject()) {
            JsonObject obj = tree.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                JsonElement v = e.getValue();
                if (v == null || v.isJsonNull()) {
                    continue;
                }
                // Primitives become their text (5 becomes "5", true becomes "true"); objects and
                // arrays become their JSON text.
                map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return map;
    }

    public Map<String, Object> buildParams(Object bean) {
        return toMap(bean);
    }

    public Request createRequest(String[] keys, String[] values) {
        // toParams has already turned null values into "", so every non-null key reaches the
        // request.
        return signRequest(new LinkedHashMap<String, Object>(toParams(keys, values)));
    }

    public Request buildRequest(Map query) {
        return signRequest(query);
    }

    public Request signParams(Map<String, Object> params) {
        return signRequest(params);
    }

    /**
     * The parameters as a form map and as a JSON body. Null values are left out.
     */
    public Request signRequest(Map params) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                // Entries with a null key or value are dropped, and keys become strings through
                // String.valueOf.
                if (e.getKey() != null && e.getValue() != null) {
                    map.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        }
        // The body is the same filtered map as JSON, so the form map and the body carry identical
        // parameters.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
        return new Request(map, body);
    }

    /**
     * The converter every Retrofit of the app uses.
     */
    public static class ConverterProvider {
        public static Converter.Factory create() {
            // getInstance also rereads the API setting; the Gson is the instance's non-escaping
            // one.
            return GsonConverterFactory.create(getInstance().getGson());
        }
    }
}
