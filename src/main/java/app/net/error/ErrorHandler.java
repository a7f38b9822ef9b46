/*
 * Turns a stream error into a toast by checking cases in a fixed order: JSON parse failures (also
 * reported through ErrorLogger), no network, socket timeout, refused connection, silently ignored
 * database and socket causes, RemoteServerException messages, and then any other message that
 * ErrorFilter lets through. The first matching branch wins, so while the device is offline every
 * error other than a parse failure shows the offline message. showError posts to the main looper,
 * so handle may be called from any thread.
 */
package app.net.error;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.zd.app.common.R;
import com.zd.app.im.exception.DbException;
import com.zd.app.im.exception.RemoteServerException;

import core.shared.app.im.AppContext;
import app.core.common.ErrorLogger;
import app.core.common.net.http.ErrorFilter;
import app.shop.ui.ToastUtils;
import app.util.Logger;
import app.util.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class ErrorHandler {

    public static void handle(Context context, Throwable error) {
        // Only the direct cause is examined, and deeper nested causes are never unwrapped.
        Throwable cause = error.getCause();
        Logger.log("jdoe", "执行报错");

        if (error instanceof JsonSyntaxException) {
            //解析异常

            String errorMsg = error.getMessage();
            if (!TextUtils.isEmpty(errorMsg)) {
                String sourceJsonKey = "=-=-=-=-=-=";
                String sourceJson = "";
                String targetModuleName = "";
                // A message that splits into exactly three parts is read as module name, source
                // JSON and message, so "a=-=-=-=-=-=b=-=-=-=-=-=c" reports JSON b for module a.
                // Any other part count leaves both empty, and only the stack trace is informative.
                String[] strings = errorMsg.split(sourceJsonKey);
                if (strings.length == 3) {
                    targetModuleName = strings[0];
                    sourceJson = strings[1];
                    errorMsg = strings[2];
                }
                ErrorLogger.report(AppContext.getInstance().getApplicationContext(), 1,
                        "ApiErrorHelper", "JsonSyntaxException",
                        "100", "200",
                        sourceJson, targetModuleName,
                        Log.getStackTraceString(error));
            }
            // The parse toast shows even when the message is empty and nothing was reported.
            showError(AppContext.getInstance().getString(R.string.ex_parse_error));
        } else if (!NetworkUtils.isConnected(AppContext.getInstance())) {
            showError(AppContext.getInstance().getString(R.string.net_work_unconnected));
        } else if (error instanceof SocketTimeoutException) {
            showError(AppContext.getInstance().getString(R.string.error_net_timeout));
        } else if (error instanceof ConnectException) {
            showError(AppContext.getInstance().getString(R.string.error_net_connect_ex));
        } else if (error instanceof DbException || cause instanceof DbException ||
                cause instanceof SocketTimeoutException || cause instanceof SocketException) {
            // do nothing

        } else if (cause instanceof RemoteServerException) {
            // An empty server message produces no toast, and a null context also suppresses it.
            if (TextUtils.isEmpty(cause.getMessage())) {
                return;
            }
            if (context != null) {
                showError(cause.getMessage());
            }
        } else {
            if (context != null) {
                // 过滤部分错误信息，不提示
                if (!TextUtils.isEmpty(error.getMessage())
                        && ErrorFilter.isFiltered(error.getMessage())) {
                    return;
                }
                // "null" 或空信息不提示
                if (!"null".equals(error.getMessage())
                        && !TextUtils.isEmpty(error.getMessage())) {
                    showError(error.getMessage());
                }
            }
        }

    }

    public static void showError(String message) {
        // The toast runs on the main thread through the posted Runnable, whichever thread called
        // showError.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(message);
                    }
                });
            }
        }).start();
    }
}
