/*
 * Sends a GET for a full URL through the shared OkHttp client from ApiConfig and hands the outcome
 * to an ApiCallback on the main thread. Network failures, non-2xx replies, a missing body and read
 * errors all end in onError. A good body is read on OkHttp's thread and passed as text to
 * handleResponse with the shared Gson.
 */
package lib.shared.app.core.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import app.common.core.net.http.rx.observer.ApiCallback;
import app.core.net.ApiConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain GET of a full URL (e.g. the remote config file); the reply goes to the ApiCallback on
 * the main thread.
 */
public class HttpClient {
    public static HttpClient instance;

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public <T> void requestGet(String url, final ApiCallback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).get().build();
        ApiConfig.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the error returns.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // For example, a 404 reply becomes "HTTP 404 " followed by the URL.
                        final IOException e = new IOException("HTTP " + response.code() + " " + url);
                        mainHandler.post(() -> callback.onError(e));
                        return;
                    }
                    final String text = body.string();
                    mainHandler.post(() -> callback.handleResponse(text, ApiConfig.getInstance().getGson()));
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        });
    }
}
