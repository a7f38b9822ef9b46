package app.common.core.net.http.rx.observer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import android.text.TextUtils;

import com.zd.app.mvvm.base.BaseViewModel;

import app.shop.ui.ToastUtils;
import app.util.Logger;

/**
 * Receives the reply of one API call. The reply envelope {"status","info","data"} is opened here:
 * status 1 hands data, read as T (the type argument the subclass gives), to onSuccess; any other
 * status hands info to onFailure. A failed call or an unreadable reply goes to onError. Unless
 * overridden, onFailure shows the info (or the error) as a toast. With showLoading, the view model
 * that made the call shows its loading state while the call runs.
 */
public abstract class ApiCallback<T> {
    public static final String TAG = "ApiCallback";

    /** The screen or view model that made the call (may be null). */
    public Object context;
    public boolean showLoading;

    public ApiCallback(Object context) {
        this(context, false);
    }

    public ApiCallback(Object context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    public abstract void onSuccess(T data);

    public void onFailure(String info, T data, Throwable throwable) {
        Logger.e(TAG, "failure: " + info);
        ToastUtils.show(TextUtils.isEmpty(info) && throwable != null ? String.valueOf(throwable) : info);
    }

    /** Shows (true) or ends (false) the loading state of the view model that made the call. */
    public void loading(boolean show) {
        if (showLoading && context instanceof BaseViewModel) {
            if (show) {
                ((BaseViewModel) context).showLoading();
            } else {
                ((BaseViewModel) context).dismissLoading();
            }
        }
    }

    public void onError(Throwable throwable) {
        onFailure(throwable == null ? null : throwable.getMessage(), null, throwable);
    }

    /** T, as the subclass declares it; Object when it gives none. */
    public Type getType() {
        Class<?> c = getClass();
        while (c != null && c != ApiCallback.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == ApiCallback.class) {
                Type t = ((ParameterizedType) sup).getActualTypeArguments()[0];
                return t instanceof Class || t instanceof ParameterizedType ? t : Object.class;
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }

    /**
     * Opens a reply body and calls the matching method. A body without "status" is the data
     * itself.
     */
    public void handleResponse(String body, Gson gson) {
        T data;
        JsonObject envelope = null;
        try {
            JsonElement root = JsonParser.parseString(body);
            if (root.isJsonObject() && root.getAsJsonObject().has("status")) {
                envelope = root.getAsJsonObject();
                data = convert(envelope.get("data"), gson);
            } else {
                data = convert(root, gson);
            }
        } catch (Exception e) {
            if (envelope != null && !isSuccess(envelope)) {
                onFailure(info(envelope), null, null);
            } else {
                onError(e);
            }
            return;
        }
        if (envelope == null || isSuccess(envelope)) {
            onSuccess(data);
        } else {
            onFailure(info(envelope), data, null);
        }
    }

    public static boolean isSuccess(JsonObject envelope) {
        JsonElement status = envelope.get("status");
        return status != null && !status.isJsonNull() && "1".equals(status.getAsString());
    }

    public static String info(JsonObject envelope) {
        JsonElement info = envelope.get("info");
        return info == null || info.isJsonNull() ? "" : info.isJsonPrimitive() ? info.getAsString() : info.toString();
    }

    @SuppressWarnings("unchecked")
    public T convert(JsonElement data, Gson gson) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        Type type = getType();
        if (type == String.class) {
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        return gson.fromJson(data, type);
    }
}
