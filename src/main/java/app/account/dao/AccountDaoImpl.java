/*
 * Keeps saved login accounts in a greenDAO table behind AccountStore, and can list, delete,
 * replace and read back the newest one. Most methods return a cold Observable from
 * Observable.create. Each subscription reruns the query on the subscribing thread, emits one value
 * and completes, or fails with a LoginException carrying the original message. The methods are
 * linked by ordering on createTime, newest first. insertOrUpdateAccount stamps the current time on
 * each row it writes, so the account saved last is the one that getLatestAccount and
 * getAutoLoginAccount return.
 */
package app.account.dao;

import android.text.TextUtils;
import android.util.Log;

import com.zd.app.im.exception.db.LoginException;
import com.zd.app.im.model.db.dao.AccountDao;
import com.zd.app.lg4e.entity.Account;

import app.im.database.DatabaseProvider;
import app.util.Logger;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AccountDaoImpl implements AccountStore {
    /**
     * Taken once from DatabaseProvider's session when the object is built; every method queries
     * through it.
     */
    public AccountDao accountDao;


    public AccountDaoImpl() {
        accountDao = DatabaseProvider.getDaoSession().getAccountDao();
    }

    @Override
    public Observable<List<Account>> getAccounts() {
        return Observable.create(emitter -> {
            try {
                List<Account> accounts = accountDao.queryBuilder()
                        .orderDesc(AccountDao.Properties.CreateTime)
                        .build().forCurrentThread()
                        .list();
                emitter.onNext(accounts);
            } catch (Exception e) {
                emitter.onError(new LoginException("getAccounts error " + e.getMessage()));
            } finally {
                // This also runs after onError, but RxJava ignores completion on an emitter that
                // has already terminated. Subscribers therefore see either the list followed by
                // completion, or only the error.
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> deleteByAccount(final Account account) {
        return Observable.create(emitter -> {
            try {
                // Removes every row whose account field equals the given one. True is emitted
                // whenever nothing throws, even if no row matched.
                accountDao.queryBuilder()
                        .where(AccountDao.Properties.Account.eq(account.account))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                emitter.onNext(true);
            } catch (Exception e) {
                emitter.onError(new LoginException("deleteByAccount error " + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> insertOrUpdateAccount(final Account account) {
        return Observable.create(emitter -> {
            try {
                // The update is a delete followed by an insert. Any row with the same innerAccount
                // is removed first, so the table keeps one row per innerAccount and the new row
                // gets a fresh createTime.
                accountDao.queryBuilder()
                        .where(AccountDao.Properties.InnerAccount.eq(account.innerAccount))
                        .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                // This changes the caller's object: current becomes 1 when an access token is
                // present, otherwise 0, and createTime is set to now.
                account.current = TextUtils.isEmpty(account.accessToken) ? 0 : 1;
                account.createTime = System.currentTimeMillis();
                if (TextUtils.isEmpty(account.loginUser))
                    account.loginUser = account.userName;
                accountDao.insert(account);
                emitter.onNext(true);

                Logger.debug("AccountDaoImpl", "===============" + account.toString());
            } catch (Exception e) {
                Logger.debug("AccountDaoImpl", Log.getStackTraceString(e));
                emitter.onError(new LoginException("insertOrUpdateAccount error " + e.getMessage() + "\t" + account.toString()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Account getLatestAccount() {
        Account account;
        try {
            QueryBuilder<Account> builder = accountDao.queryBuilder()
                    .orderDesc(AccountDao.Properties.CreateTime);
            List<Account> accounts = builder.build().forCurrentThread().list();

            // An empty table gives a blank Account rather than null; null comes back only when the
            // query throws.
            if (accounts.size() > 0) {
                account = accounts.get(0);
            } else {
                account = new Account();
            }
            return account;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Observable<Account> getAutoLoginAccount() {
        return Observable.create(emitter -> {
            try {
                QueryBuilder<Account> builder = accountDao.queryBuilder()
                        .orderDesc(AccountDao.Properties.CreateTime);
                List<Account> accounts = builder.build().forCurrentThread()
                        .list();
                // Picks the newest account the same way getLatestAccount does, but delivers it
                // through the Observable; an empty table emits a blank Account.
                if (accounts.size() > 0)
                    emitter.onNext(accounts.get(0));
                else
                    emitter.onNext(new Account());
            } catch (Exception e) {
                emitter.onError(new LoginException("getAutoLoginAccount error " + e.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }
}
