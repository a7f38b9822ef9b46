/*
 * Wraps the Tencent SDK to share a link to QQ. shareWebPage fills a QQShare bundle with the title,
 * summary, target URL and image, adds the QZone flag when scene is SCENE_QZONE, and relays the
 * SDK's complete, error and cancel callbacks to a ShareListener. Any scene other than SCENE_QZONE
 * goes to a QQ friend.
 */
package lib.shared.app.module.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares a web page through QQ: scene 1 to a QQ friend, 2 to QZone.
 */
public class ShareChannel {
    public static final int SCENE_QQ = 1;
    public static final int SCENE_QZONE = 2;
    /** QQShare's flag that opens the QZone dialog. */
    public static final int FLAG_QZONE = 1;

    public final Tencent tencent;

    public ShareChannel(Context context, String qqAppId) {
        // Built with the application context, so the held instance keeps no reference to the
        // caller's screen.
        tencent = Tencent.createInstance(qqAppId, context.getApplicationContext());
    }

    public void shareWebPage(int scene, String title, String summary, String url, String imageUrl,
                             Activity activity, final ShareListener listener) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        // The image is set under a literal key rather than a QQShare constant.
        params.putString("imageUrl", imageUrl);
        if (scene == SCENE_QZONE) {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, FLAG_QZONE);
        }
        // The listener is called without a null check, so it must be non-null.
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                listener.onSuccess();
            }

            @Override
            public void onError(UiError error) {
                listener.onError(error);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }
}
