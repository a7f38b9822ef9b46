/*
 * Each check call sends one signed getUserInfo request on the io scheduler and handles the reply
 * on the main thread, so the listener and the optional startActivity run on the UI thread. A
 * failed reply or a network error reports false. A successful reply reports whether pay_password
 * is non-empty. The settings screen, when requested, is opened before the listener is told.
 */
package app.module.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.pojo.UserInfo;

import java.util.HashMap;

import app.core.net.ApiConfig;
import app.net.api.UserInfoApi;
import app.util.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the server whether the user has a pay password (user/user/getUserInfo, pay_password). When
 * asked to, it opens the screen that sets one if there is none.
 */
public class PayPasswordChecker {
    public static final String TAG = "PayPasswordChecker";

    public interface SecurityPwdListener {
        void onResult(boolean exist);
    }

    public Context context;

    public PayPasswordChecker(Context context) {
        this.context = context;
    }

    /**
     * @param openSetting open PaymentPassword when no pay password is set
     */
    public void check(final SecurityPwdListener listener, final boolean openSetting) {
        ApiConfig.getInstance().getRetrofit().create(UserInfoApi.class)
                .getUserInfo(ApiConfig.getInstance().signRequest(new HashMap<>()).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Result<UserInfo> result) -> {
                    // A null reply or a reply with a failure status is logged with the server's
                    // info, or "no result", and counts as no password.
                    if (result == null || !result.isSuccess()) {
                        Logger.e(TAG, result == null ? "no result" : result.getInfo());
                        listener.onResult(false);
                        return;
                    }
                    // A success without data also counts as no password, so it too opens the
                    // settings screen when openSetting is true.
                    boolean exist = result.getData() != null && !TextUtils.isEmpty(result.getData().getPay_password());
                    if (!exist && openSetting) {
                        // The screen is started by class name, so an activity under exactly this
                        // name must be declared in the app.
                        context.startActivity(new Intent().setClassName(context, "com.zd.app.my.PaymentPassword"));
                    }
                    listener.onResult(exist);
                }, throwable -> {
                    Logger.e(TAG, String.valueOf(throwable));
                    listener.onResult(false);
                });
    }
}
