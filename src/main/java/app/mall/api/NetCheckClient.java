/*
 * Sends network-check requests through its own Retrofit client instead of the ApiConfig instance,
 * using a fixed base address and a five-second connect limit. Both calls pass the caller's map on
 * unchanged and subscribe on the IO scheduler.
 */
package app.mall.api;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.net.ApiConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class NetCheckClient {

    public NetCheckService service;

    public NetCheckClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only connecting is capped at 5 seconds. Read and write keep OkHttp's defaults, so a slow
        // response can still take longer.
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        service = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(ApiConfig.ConverterProvider.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://service.example/v1/")
                .build().create(NetCheckService.class);
    }

    public Observable<Object> getPublicIndex(Map<String, Object> data) {
        return service.getPublicIndex(data).subscribeOn(Schedulers.io());
    }

    public Observable<Object> reportNetState(Map<String, Object> data) {
        return service.reportNetState(data).subscribeOn(Schedulers.io());
    }
}
