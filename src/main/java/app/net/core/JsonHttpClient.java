/*
 * Sends form-encoded or multipart POST requests through OkHttp and turns each reply into a Message
 * for a Handler, which reports the outcome to the listeners it inherits from MessageDispatcher. A
 * caller builds a JSON argument string with buildArgs or buildDefaultArgs, passes it with a URL
 * and a requestCode to postJson or uploadFile, and later matches that requestCode in its
 * OnMessageResponse. The OkHttp callbacks parse the reply off the handler's thread, and the
 * dialogs and listener calls happen in handleMessage. The shared loadingDialog is shown per
 * request when cancel is true and dismissed by the next message handled.
 */
package app.net.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zd.app.common.R;
import com.zd.app.lg4e.entity.Account;

import lib.core.app.AccountManager;
import app.core.common.ErrorLogger;
import app.common.core.model.http.client.RequestInterceptor;
import app.core.net.ApiConfig;
import app.common.core.ui.dialog.ErrorDialog2;
import app.core.base.ui.dialog.InfoDialog2;
import lib.core.app.widget.dialog.LoadingDialog;
import app.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listeners list and the context used for dialogs come from MessageDispatcher, so
 * OnMessageResponse here means "notify every registered listener".
 */
public class JsonHttpClient extends MessageDispatcher {
    public OkHttpClient httpClient;
    public Gson gson;
    public LoadingDialog loadingDialog;
    public InfoDialog2 infoDialog;
    public ErrorDialog2 errorDialog;
    /**
     * Holds the same Context as the inherited context field. setLoadingMessage uses it to build a
     * replacement loading dialog.
     */
    public Context context2;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs this client. handleMessage runs there, which is what lets it show dialogs.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message closes the loading dialog, whatever its code. A dialog opened for a
            // request therefore closes on success and on failure alike.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            Logger.info("zmh", msg.obj + "");
            // Codes: 0 means the server's status was not "1", and obj holds its info text; 1 means
            // success, and obj holds data as text; 2 means the call failed before any reply; 3
            // means a non-2xx reply or a body that is not a JSON object. Every branch forwards
            // arg1 as the requestCode. Only code 1 can pass a non-null message to the listeners.
            switch (msg.what) {
                case 0:
                    // obj is null here when the reply had no info field, because handleResponse
                    // leaves it unset in that case.
                    infoDialog = new InfoDialog2(context, (String) msg.obj);
                    infoDialog.setGravity(Gravity.CENTER, 0, 0);
                    infoDialog.show();
                    JsonHttpClient.this.OnMessageResponse(msg.arg1, null);
                    break;
                case 1:
                    JsonHttpClient.this.OnMessageResponse(msg.arg1, (String) msg.obj);
                    break;
                case 2:
                    errorDialog = new ErrorDialog2(context, "请求失败！");
                    errorDialog.setGravity(Gravity.CENTER, 0, 0);
                    errorDialog.show();
                    JsonHttpClient.this.OnMessageResponse(msg.arg1, null);
                    break;
                case 3:
                    errorDialog = new ErrorDialog2(context, "请求异常！");
                    errorDialog.setGravity(Gravity.CENTER, 0, 0);
                    errorDialog.show();
                    JsonHttpClient.this.OnMessageResponse(msg.arg1, null);
                    break;
            }
        }
    };

    public JsonHttpClient(Context context) {
        super(context);
        MediaType.parse("image/png");
        this.context2 = context;
        gson = new GsonBuilder().
                disableHtmlEscaping().
                create();
        loadingDialog = new LoadingDialog(context, context.getResources().getString(R.string.hold_on));
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.MINUTES)
                .readTimeout(1000, TimeUnit.MINUTES)
                .writeTimeout(1000, TimeUnit.MINUTES)
                .addInterceptor(new RequestInterceptor())
                .build();

        Account account = AccountManager.getInstance().getCurrentAccount();
        String accessToken = account == null ? "" : account.getAccessToken();
        TextUtils.isEmpty(accessToken);
    }

    /**
     * 解析接口
     */
    public void handleResponse(String response, int requestCode) {
        // Expects a body shaped like {"status":"1","data":...,"info":...}. It builds one Message
        // whose what is chosen from the parse result and whose arg1 carries requestCode.
        Message msg = new Message();
        String status = "";
        JSONObject json = null;
        try {
            json = new JSONObject(response);
            // If the body parses but has no status key, json stays non-null and status stays
            // empty. That reply then takes the code 0 path, not code 3.
            status = json.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            if ("1".equals(status)) {
                msg.what = 1;
                msg.arg1 = requestCode;
                try {
                    // data is tried as an array, then as an object, then as any value read as a
                    // string. For example, {"status":"1","data":5} fails the first two and gives
                    // "5". If data is absent, all three fail and obj stays null while what is
                    // still 1.
                    msg.obj = json.getJSONArray("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        msg.obj = json.getJSONObject("data").toString();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        try {
                            msg.obj = json.getString("data").toString();
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } else {
                msg.what = 0;
                msg.arg1 = requestCode;
                try {
                    msg.obj = json.getString("info").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            msg.what = 3;
            msg.arg1 = requestCode;
        }
        // handleResponse is called from the OkHttp callback thread. Sending through the handler
        // moves the dialog and listener work onto the handler's thread.
        handler.sendMessage(msg);
    }

    /**
     * 转换input为RequestBody
     *
     * @param input json
     */
    public final RequestBody buildFormBody(String input) {
        Log.i("canshu》》》》》", input);
        Logger.debug("log", "json=" + input);
        Map<String, Object> form = null;

        // Gson maps the JSON object to a Map and turns JSON numbers into Double, so a numeric 3 is
        // sent as "3.0" by toString. Nested objects or arrays are sent as their Map or List
        // toString text.
        form = gson.fromJson(input, Map.class);

        FormBody.Builder builder = new FormBody.Builder();
        // An empty input string makes Gson return null, which yields an empty form body instead of
        // an error.
        if (form != null) {

            Set<Map.Entry<String, Object>> set = form.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                builder.add(entry.getKey(), entry.getValue().toString());
            }

        }

        return builder.build();

    }

    /**
     * 构建默认请求参数
     */
    public String buildDefaultArgs() {
        // Null key and value arrays ask ApiConfig for a request without call-specific pairs. The
        // JSON text returned is what postJson and uploadFile take as their json argument.
        String json = gson.toJson(ApiConfig.getInstance().createRequest(null, null).map);
        Logger.debug("log", "arg=" + json);
        return json;
    }

    /**
     * 构建请求参数
     *
     * @param keys   参数名
     * @param values 参数值
     */
    public String buildArgs(String[] keys, String[] values) {
        String json = gson.toJson(ApiConfig.getInstance().createRequest(keys, values).map);
        Logger.debug("log", "arg=" + json);
        return json;
    }

    public Gson getGson() {
        return gson;
    }


    /**
     * post提交json
     *
     * @param url         地址
     * @param json        参数json
     * @param cancel      是否显示加载进度条
     * @param requestCode 请求编号
     */
    public void postJson(final String url, final String json, final boolean cancel, final int requestCode) {

        Logger.debug("log", "url=" + url);
        // cancel only decides whether the loading dialog appears; the enqueued call is not kept
        // anywhere that could cancel it.
        if (cancel)
            loadingDialog.show();

        // buildFormBody runs on the calling thread before enqueueing. A json string that is not
        // valid JSON therefore makes Gson throw here, in the caller, rather than reaching the
        // handler.
        final Request request = new Request.Builder()
                .url(url)
                .post(buildFormBody(json))
                .build();
        httpClient.newCall(request)
                .enqueue(new Callback() {
                    // 请求错误回调方法
                    public void onFailure(Call arg0, IOException arg1) {
                        // Transport failures such as timeouts or dropped connections are reported
                        // to ErrorLogger with the full stack trace before the handler receives
                        // code 2.
                        ErrorLogger.report(
                                context, 1, "OKHttp", "okhttp", "100",
                                "200", "", "",
                                arg1.toString() + ErrorLogger.getStackTrace(arg1)
                        );
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = requestCode;
                        handler.sendMessage(msg);
                    }

                    // 请求成功回调方法
                    public void onResponse(Call arg0, Response arg1) throws IOException {
                        // isSuccessful covers HTTP 200 to 299. Any other status closes the
                        // response unread and reports code 3, the same code handleResponse uses
                        // for an unparsable body.
                        if (arg1.isSuccessful()) {
                            // string() reads the whole body and closes it, so this path needs no
                            // explicit close.
                            String response = arg1.body().string();
                            JsonHttpClient.this.handleResponse(response, requestCode);
                        } else {
                            arg1.close();
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg1 = requestCode;
                            handler.sendMessage(msg);
                        }

                    }
                });

    }


    /**
     * Sends a multipart form with one text part per entry of the JSON map, plus the file under the
     * part name "file". It then follows the same callback and message-code path as postJson.
     */
    public void uploadFile(final String url, final String json, File file, final boolean cancel, final int requestCode) {
        if (cancel)
            loadingDialog.show();

        // The file is read when OkHttp writes the request, not at this line. Its part is labelled
        // multipart/form-data rather than a type based on the file.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // The same Gson conversion as buildFormBody applies, so numbers arrive as text like "3.0".
        // An empty json string gives a null map, and only the file part is sent.
        Map<String, Object> params = gson.fromJson(json, Map.class);

        if (params != null) {
            Set<Map.Entry<String, Object>> set = params.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                requestBody.addFormDataPart(entry.getKey(), entry.getValue().toString());
            }
        }


        requestBody.addFormDataPart("file", file.getName(), fileBody);

        MultipartBody multipartBody = requestBody.build();

        final Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();

        httpClient.newCall(request)
                .enqueue(new Callback() {
                    // 请求错误回调方法
                    public void onFailure(Call arg0, IOException arg1) {
                        ErrorLogger.report(
                                context, 1, "OKHttp", "okhttp", "100",
                                "200", "", "",
                                arg1.toString() + ErrorLogger.getStackTrace(arg1)
                        );
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = requestCode;
                        handler.sendMessage(msg);
                    }

                    // 请求成功回调方法
                    public void onResponse(Call arg0, Response arg1) throws IOException {
                        if (arg1.isSuccessful()) {
                            String response = arg1.body().string();
                            JsonHttpClient.this.handleResponse(response, requestCode);
                        } else {
                            arg1.close();
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg1 = requestCode;
                            handler.sendMessage(msg);
                        }

                    }
                });
    }

    /**
     * 设置加载中文本消息
     */
    public void setLoadingMessage(String msg) {
        // Builds a new LoadingDialog instead of changing the text of the current one. Later
        // postJson and uploadFile calls show the new message, so call this before starting the
        // request.
        loadingDialog = new LoadingDialog(context2, msg);
    }


}
