/*
 * Builds a web-page share from one ShareData and sends it to QQ or WeChat through their SDKs. Each
 * call first checks that the matching app id is configured, and shows a toast and stops if it is
 * not. QQ also needs the context to be an Activity. Nothing about a share is kept between calls.
 */
package app.core.main.share.dispatch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zd.app.base.share.bean.ShareData;

import app.shop.ui.ToastUtils;
import app.util.AppUtils;

/**
 * Hands a web page (ShareData: title, content, link) to QQ or WeChat with the app ids the
 * remote config gave (AppUtils). shareQq: 1 a QQ chat, 2 QZone; shareWx: 3 a WeChat chat,
 * 4 Moments.
 */
public class ShareDispatcher {

    /**
     * Values for the type argument: shareQq reads 1 and 2, shareWx reads 3 and 4.
     */
    public static final int QQ_FRIEND = 1;
    public static final int QQ_ZONE = 2;
    public static final int WX_SESSION = 3;
    public static final int WX_TIMELINE = 4;

    public final Context mContext;
    public final ShareData mShareData;

    public ShareDispatcher(Context context, ShareData shareData) {
        mContext = context;
        mShareData = shareData;
    }

    public void shareQq(int type) {
        // shareToQQ takes an Activity, so a non-Activity context stops here with the same
        // not-configured toast as a missing app id.
        if (!(mContext instanceof Activity) || TextUtils.isEmpty(AppUtils.getQqAppId())) {
            ToastUtils.show("QQ分享未配置");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, mShareData.title);
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, mShareData.content);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareData.getLink());
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
        // QZone is the QQ share with the "open QZone" flag (1).
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, type == QQ_ZONE ? 1 : 0);
        // A Tencent instance is made on every share with the configured id; only errors are
        // reported, while completion and cancel stay silent.
        Tencent.createInstance(AppUtils.getQqAppId(), mContext).shareToQQ((Activity) mContext, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show(uiError.errorDetail);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void shareWx(int type) {
        if (TextUtils.isEmpty(AppUtils.getWxAppId())) {
            ToastUtils.show("微信分享未配置");
            return;
        }
        // The API object is made for each share, and only a Context is needed here, so there is no
        // Activity check.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppUtils.getWxAppId(), false);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareData.getLink();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mShareData.title;
        msg.description = mShareData.content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time suffix gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any type other than WX_TIMELINE, the QQ values included, goes to a chat.
        req.scene = type == WX_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
