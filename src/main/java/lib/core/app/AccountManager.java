/*
 * Holds the logged-in Account for the whole process in one shared instance and loads it lazily
 * from preferences. Every getter alias goes through getAccount. That re-runs the load while
 * nothing is held, so a stored account is still picked up when init(Context) runs late. Saves and
 * clears update memory and preferences together. Methods that reach preferences need init(Context)
 * to have set the context first.
 */
package lib.core.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zd.app.lg4e.entity.Account;

/**
 * Keeps the logged-in Account: in memory, and as JSON in SharedPreferences so that it outlives a
 * restart. BaseApplication calls {@link #init(Context)}.
 */
public class AccountManager {
    public static final String PREF_NAME = "account";
    public static final String KEY_CURRENT = "currentAccount";

    public static Context sContext;
    public static AccountManager sInstance;

    public Account mAccount;
    public Gson gson = new Gson();

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // The cached account is dropped only when a different application context arrives, so the
        // next load reads preferences afresh.
        if (app != sContext) {
            // another start of the app: what is held in memory belongs to the last one
            sContext = app;
            getInstance().mAccount = null;
        }
        getInstance().init();
    }

    public static synchronized AccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountManager();
        }
        return sInstance;
    }

    public static Context getContext() {
        return sContext;
    }

    public Context getAppContext() {
        return sContext;
    }

    public String getPackageName() {
        return sContext.getPackageName();
    }

    public SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Loads the stored account into memory unless one is held already.
     */
    public synchronized void init() {
        // A held account wins over the stored one, and without a context nothing can be read, so
        // in both cases the call does nothing.
        if (mAccount != null || sContext == null) {
            return;
        }
        String json = prefs().getString(KEY_CURRENT, null);
        if (!TextUtils.isEmpty(json)) {
            // A missing or empty entry leaves mAccount null, so the next getAccount tries the load
            // again.
            mAccount = gson.fromJson(json, Account.class);
        }
    }

    public Account getAccount() {
        init();
        return mAccount;
    }

    public Account getCurrentAccount() {
        return getAccount();
    }

    public Account getCurrentUser() {
        return getAccount();
    }

    public Account getUser() {
        return getAccount();
    }

    public Account getUserInfo() {
        return getAccount();
    }

    public Account getAccountInfo() {
        return getAccount();
    }

    public Account getLoginAccount() {
        return getAccount();
    }

    /**
     * Makes the account the current one and stores it.
     */
    public synchronized void saveAccount(Account account) {
        if (account == null) {
            return;
        }
        // The account is marked current before it is cached and serialized, so the stored JSON
        // carries the flag too.
        account.current = 1;
        mAccount = account;
        if (sContext != null) {
            // apply() updates the in-memory preferences at once and writes the file in the
            // background.
            prefs().edit().putString(KEY_CURRENT, gson.toJson(account)).apply();
        }
    }

    public void setCurrentAccount(Account account) {
        saveAccount(account);
    }

    public synchronized void clearAccount() {
        mAccount = null;
        if (sContext != null) {
            prefs().edit().remove(KEY_CURRENT).apply();
        }
    }

    public void clearCurrentAccount() {
        clearAccount();
    }
}
