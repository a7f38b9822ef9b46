/*
 * Share operations that take a WeChat or QQ SDK handle and a caller-chosen destination code.
 */
package app.share.contract;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import app.mvp.base.BasePresenter;

public interface SharePresenter extends BasePresenter {
    void shareToWeChat(IWXAPI api, int code);

    void shareToQQ(Tencent tencent, int code);
}
