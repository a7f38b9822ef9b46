/*
 * Asks the server for a target's share data, fills a missing body with the title, shows the share
 * sheet and tells the listener; a failed request becomes a UiError with code -1.
 */
package lib.shared.app.module.share;

import android.app.Activity;

import com.tencent.tauth.UiError;
import com.zd.app.base.share.bean.ShareData;

import java.util.HashMap;
import java.util.Map;

import app.base.http.BaseApi;
import app.common.core.net.http.rx.observer.ApiCallback;

/**
 * Fetches the share data of one target (user/share/GetShareData, type and target) and opens the
 * share sheet for it; a refused request reaches the listener as an error.
 */
public class ShareRequest {
    public final Activity activity;
    public final int style;
    public final BaseApi api = new BaseApi();

    public ShareRequest(Activity activity, int style) {
        this.activity = activity;
        this.style = style;
    }

    public void start(String type, String id, final ShareListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("target", id);
        api.request("user/share/GetShareData", params, new ApiCallback<ShareData>(activity) {
            @Override
            public void onSuccess(ShareData data) {
                // An empty or null content falls back to the title, so a title "Spring sale" with
                // no content gives content "Spring sale" for the contact card and the chooser.
                if (data.content == null || data.content.isEmpty()) {
                    data.content = data.title;
                }
                new ShareSender(activity, data).show();
                // Success is reported as soon as the sheet is shown, before the user picks where
                // to share.
                listener.onSuccess();
            }

            @Override
            public void onFailure(String info, ShareData data, Throwable throwable) {
                // The server's message serves as both the message and the detail of the error.
                listener.onError(new UiError(-1, info, info));
            }
        });
    }
}
