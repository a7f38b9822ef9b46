/*
 * Runs the account store against a real local database. It checks an empty store, then two saves
 * and a resave of the first account. It then checks the order and flags of the list, which account
 * is picked for auto-login, and deletion by phone account alone.
 */
package app.account.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zd.app.lg4e.entity.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J-login-23: the local store of login accounts (AccountStore over greenDAO).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDaoImplTest {

    /**
     * Builds an account with its user name equal to its inner account, so the stored rows are told
     * apart by inner account.
     */
    private static Account account(String account, String inner, String token) {
        Account a = new Account();
        a.account = account;
        a.innerAccount = inner;
        a.userName = inner;
        a.accessToken = token;
        return a;
    }

    @Test
    public void jLogin23StoreLoginAccounts() throws Exception {
        AccountDaoImpl store = new AccountDaoImpl();
        // The database outlives a test in this JVM: start from an empty store.
        store.accountDao.deleteAll();
        // An empty store returns an account object with no fields set, not null.
        Account blank = store.getLatestAccount();
        assertNull("an empty store gives a blank account", blank.innerAccount);

        store.insertOrUpdateAccount(account("13800000001", "alice", "t1")).blockingSubscribe();
        // The pauses separate the saves in time before the ordering checks below.
        Thread.sleep(5);
        store.insertOrUpdateAccount(account("13800000002", "bob", "")).blockingSubscribe();
        Thread.sleep(5);
        // Saving alice again replaces her row (same inner account) and makes her the latest.
        store.insertOrUpdateAccount(account("13800000001", "alice", "t2")).blockingSubscribe();

        // Expected state: the resaved alice is first and is the only row with current set to 1,
        // her token is t2, and her name is recorded as the login user.
        List<Account> accounts = store.getAccounts().blockingFirst();
        assertEquals(2, accounts.size());
        assertEquals("alice", accounts.get(0).innerAccount);
        assertEquals("t2", accounts.get(0).accessToken);
        assertEquals(1, accounts.get(0).current);
        assertEquals("alice", accounts.get(0).loginUser);
        assertEquals(0, accounts.get(1).current);
        assertEquals("alice", store.getAutoLoginAccount().blockingFirst().innerAccount);

        // Only the phone account is filled in, so the delete must match on that field alone.
        assertTrue(store.deleteByAccount(account("13800000001", null, null)).blockingFirst());
        accounts = store.getAccounts().blockingFirst();
        assertEquals(1, accounts.size());
        // Once alice is gone, bob is the only row left, so he is the latest.
        assertEquals("bob", store.getLatestAccount().innerAccount);
    }
}
