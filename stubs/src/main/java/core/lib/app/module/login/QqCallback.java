/*
 * Part of the stand-in for the Tencent QQ sign-in SDK wrapper (see qq/QqLogin): the answer of a
 * QQ sign-in.
 */
package core.lib.app.module.login;

import org.json.JSONObject;

public interface QqCallback {
    void onCancel();

    void onError(String msg);

    /** The QQ profile (openid, nickname, figureurl, gender...). */
    void onSuccess(JSONObject json);
}
