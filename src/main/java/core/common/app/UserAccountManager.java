/*
 * One eagerly created instance that hands out the account held by the core account manager without
 * caching it, so each call sees the current login.
 */
package core.common.app;

import com.zd.app.lg4e.entity.Account;

import lib.core.app.AccountManager;

/**
 * The account in use, for the chat service.
 */
public class UserAccountManager {
    private static final UserAccountManager INSTANCE = new UserAccountManager();

    public static UserAccountManager getInstance() {
        return INSTANCE;
    }

    public Account getCurrentAccount() {
        return AccountManager.getInstance().getCurrentAccount();
    }
}
