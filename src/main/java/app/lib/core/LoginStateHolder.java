package app.lib.core;

import android.content.Context;
import android.text.TextUtils;

import com.zd.app.lg4e.entity.Account;

import lib.core.app.AccountManager;

/**
 * Tells whether a user is logged in: a current account with an access token.
 */
public class LoginStateHolder {
    public static LoginStateHolder sInstance;

    public Context mContext;

    public static synchronized LoginStateHolder getInstance() {
        if (sInstance == null) {
            sInstance = new LoginStateHolder();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        AccountManager.getInstance().init();
    }

    public boolean isLoggedIn() {
        Account account = AccountManager.getInstance().getAccount();
        return account != null && !TextUtils.isEmpty(account.getAccessToken());
    }

    /**
     * Logs out locally: the current account is dropped.
     */
    public void clear() {
        AccountManager.getInstance().clearAccount();
    }
}
