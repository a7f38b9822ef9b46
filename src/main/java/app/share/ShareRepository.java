/*
 * Implements the share API with two ApiRequests calls: one fetches share data as an object for
 * type app and target android, the other fetches the share text.
 */
package app.share;

import com.zd.app.base.share.bean.ShareData;

import app.modules.main.feature.chat.api.ApiRequests;
import app.im.api.ShareApi;

import io.reactivex.Observable;

public class ShareRepository implements ShareApi {
    @Override
    public Observable<ShareData> getShareData() {
        return ApiRequests.requestObject("user/share/GetShareData", new String[]{"type", "target"}, new String[]{"app", "android"}, ShareData.class);
    }

    @Override
    public Observable<String> getShareText() {
        // The text comes as a plain string from the auto-login endpoint, with null parameters.
        return ApiRequests.requestPlain("user/login/AutoLogin", null, String.class);
    }
}
