package app.shared.core.lib.oauth;

import org.json.JSONObject;

/**
 * Result of a QQ sign-in: the user's profile JSON (openid, nickname, gender, figureurl_qq_2).
 */
public interface QqLoginCallback {
    void onSuccess(JSONObject object);

    void onCancel();

    void onError(String error);
}
