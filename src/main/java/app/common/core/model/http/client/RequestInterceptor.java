package app.common.core.model.http.client;

import java.io.IOException;

import app.util.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each form request of JsonHttpClient with the reply's code and time taken. A request made
 * while a user is logged in carries the user's access token, as the app's other clients send it.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = app.core.net.ApiConfig.getAccessToken();
        if (token != null && !token.isEmpty() && request.header("Authorization") == null) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Logger.debug("http", request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
