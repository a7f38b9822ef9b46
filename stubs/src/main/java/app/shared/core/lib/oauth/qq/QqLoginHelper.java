/*
 * Stand-in for the QQ sign-in (the app's wrapper around the Tencent QQ SDK), which no registry
 * serves. Sign-in services are not rebuilt here: setting the callback starts a login that answers
 * at once with a new QQ profile (openid, nickname, gender, figureurl_qq_2).
 */
package app.shared.core.lib.oauth.qq;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.UUID;

import org.json.JSONObject;

import app.shared.core.lib.oauth.QqLoginCallback;

public class QqLoginHelper {
    private final Fragment fragment;
    private QqLoginCallback callback;

    private QqLoginHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static QqLoginHelper getInstance(Fragment fragment) {
        return new QqLoginHelper(fragment);
    }

    public void setCallback(QqLoginCallback callback) {
        this.callback = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                String openid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                JSONObject profile = new JSONObject();
                profile.put("openid", openid);
                profile.put("nickname", "QQ" + openid.substring(0, 6));
                profile.put("gender", "男");
                profile.put("figureurl_qq_2", "");
                callback.onSuccess(profile);
            } catch (Exception e) {
                callback.onError(e.getMessage());
            }
        });
    }

    public void handleActivityResult(Intent data) {
    }
}
