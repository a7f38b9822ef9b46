/*
 * Registers the app with the WeChat SDK once per instance, then turns each call into a web-page
 * message and a send request whose result goes straight to the listener.
 */
package lib.shared.app.module.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.UiError;

/**
 * Shares a web page through WeChat: scene 3 to a chat, 4 to Moments. The listener hears whether
 * WeChat took the request.
 */
public class ShareResultReporter {
    public static final int SCENE_SESSION = 3;
    public static final int SCENE_TIMELINE = 4;

    public final IWXAPI api;

    public ShareResultReporter(Context context, String wxAppId) {
        // The SDK object is made with signature checking on and is registered under the same app
        // id before any send.
        api = WXAPIFactory.createWXAPI(context, wxAppId, true);
        api.registerApp(wxAppId);
    }

    public void shareWebPage(int scene, String title, String description, String url, Bitmap thumb,
                             Activity activity, ShareListener listener) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction carries the send time in milliseconds, so each request gets its own tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only SCENE_TIMELINE maps to Moments; 3 or any other number falls back to a chat.
        req.scene = scene == SCENE_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (api.sendReq(req)) {
            listener.onSuccess();
        } else {
            listener.onError(new UiError(-1, "WeChat did not take the share", url));
        }
    }
}
