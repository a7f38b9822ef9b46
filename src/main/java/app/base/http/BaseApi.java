package app.base.http;

import com.google.gson.Gson;
import com.zd.app.base.model.http.bean.Result;

import java.util.Map;

import app.common.core.net.http.rx.observer.ApiCallback;
import app.core.net.ApiConfig;
import app.util.Logger;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Base of the API facades: posts a form to a path of the API and hands the reply to an
 * ApiCallback, or runs a Retrofit call and hands its result to a Consumer. Results arrive on the
 * main thread.
 */
public class BaseApi {
    public static final String TAG = "BaseApi";

    public interface FormService {
        @FormUrlEncoded
        @POST
        Observable<ResponseBody> post(@Url String path, @FieldMap Map<String, Object> fields);
    }

    /** The Retrofit whose base URL the paths are relative to. */
    public Retrofit getRetrofit() {
        return ApiConfig.getInstance().getRetrofit();
    }

    public <T> Disposable request(String path, Map params, final ApiCallback<T> callback) {
        final Gson gson = ApiConfig.getInstance().getGson();
        Map<String, Object> fields = ApiConfig.getInstance().signRequest(params).map;
        return getRetrofit().create(FormService.class).post(path, fields)
                .map(ResponseBody::string)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> callback.loading(true))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> callback.loading(false))
                .subscribe(body -> callback.handleResponse(body, gson), callback::onError);
    }

    public <T> Disposable requestWithKeys(String path, String[] keys, String[] values, ApiCallback<T> callback) {
        return request(path, ApiConfig.getInstance().toParams(keys, values), callback);
    }

    /**
     * Runs the call and hands its result to the consumer; a failed call is handed on as a Result
     * with status 0 and the error as info.
     */
    @SuppressWarnings("unchecked")
    public Disposable subscribe(Observable observable, final Consumer consumer) {
        return ((Observable<Object>) observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> {
                    Logger.e(TAG, String.valueOf(throwable));
                    Result result = new Result();
                    result.setStatus(0);
                    result.setInfo(throwable.getMessage());
                    try {
                        consumer.accept(result);
                    } catch (ClassCastException e) {
                        Logger.e(TAG, String.valueOf(e));
                    }
                });
    }

    public Disposable execute(Observable observable, Consumer consumer) {
        return subscribe(observable, consumer);
    }
}
