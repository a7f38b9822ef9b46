/*
 * Maps the account and address calls of AccountApi onto one Retrofit service and returns each
 * service Observable. Only editPassword and updateAccount add doOnNext steps that touch local
 * state, and those run only when a caller subscribes. Local state lives in two places: the
 * in-memory account in AccountManager and the Account rows behind AccountDao. saveAccount writes
 * on an io thread and leaves exactly the saved account flagged current. resetAccountState, reached
 * through logout, removes the current flag and the token from stored rows and clears the in-memory
 * account.
 */
package app.user.profile;

import android.text.TextUtils;

import com.zd.app.base.model.http.bean.Request;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.model.db.dao.AccountDao;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.pojo.Address;
import com.zd.app.pojo.Guid;

import lib.core.app.AccountManager;
import app.lib.core.LoginStateHolder;
import app.im.database.DatabaseProvider;
import app.client.core.base.http.retrofit.BaseRetrofitApi;
import app.network.api.AccountApi;
import app.net.api.AddressApi;
import app.util.Logger;
import app.util.crypto.PasswordEncoder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Each method packs its arguments into a request map through createRequest and passes it to the
 * Retrofit service. editPassword, updateAccount and logout also change the account kept in
 * AccountManager and in the database.
 */
public class UserRepository extends BaseRetrofitApi implements AccountApi {
    /**
     * Every network call in this class, for passwords, profile and addresses, goes through this
     * single AddressApi instance.
     */
    public AddressApi accountService = retrofit.create(AddressApi.class);
    /**
     * saveAccount uses this DAO. resetAccountState fetches its own DAO from DatabaseProvider
     * instead.
     */
    public AccountDao accountDao = DatabaseProvider.getInstance().getAccountDao();

    @Override
    public Observable<Result<Guid>> editPassword(String oldPassword, String newPassword, String rePassword, String type, String verifySms) {
        // All three passwords go through PasswordEncoder before they enter the request. The type
        // and the SMS code are sent as given.
        String rsaPassword = PasswordEncoder.encode(oldPassword);
        String rsaPassword2 = PasswordEncoder.encode(newPassword);
        String rsaRePassword = PasswordEncoder.encode(rePassword);

        // Keys and values pair by position, so the fifth value, verifySms, is sent under
        // verify_sms.
        Request request = createRequest(
                new String[]{
                        "oldPwd", "newPwd", "rePwd", "type", "verify_sms"
                },
                new String[]{
                        rsaPassword,
                        rsaPassword2,
                        rsaRePassword,
                        type,
                        verifySms}
        );
        // The result passes through unchanged. The access token is replaced only when the reply
        // succeeds and carries a non-empty guid, so a failed change keeps the old token.
        return accountService.editPassword(request.map).doOnNext(result -> {
            if(result != null && result.isSuccess() && result.getData() != null&&!TextUtils.isEmpty(result.getData().getGuid())){
                Account account = AccountManager.getInstance().getCurrentAccount();
                if(account != null){
                   account.setAccessToken(result.getData().getGuid());
                   // saveAccount persists asynchronously and skips the database write for an
                   // incomplete account. The new token is already set on this in-memory object
                   // either way.
                   saveAccount(account);
                }
            }
        });
    }

    @Override
    public Observable<Result> setDefaultAddress(String id) {
        Request request = createRequest(
                new String[]{"id"},
                new String[]{id}
        );
        return accountService.setDefaultAddress(request.map);
    }

    @Override
    public Observable<Result<List<Address>>> getAddressList() {
        // Null key and value arrays mean the request carries no call-specific parameters.
        Request request = createRequest(
                null,
                null
        );
        return accountService.getAddressList(request.map);
    }

    @Override
    public Observable<Result> deleteAddress(String addressId) {
        Request request = createRequest(
                new String[]{"id"},
                new String[]{addressId}
        );
        return accountService.deleteAddress(request.map);
    }

    @Override
    public Observable<Result> addAddress(Address address) {
        // Fourteen keys pair with fourteen values by index: first the region names, then the
        // region ids as the *_code fields, then detail as address, name as contact, mobile as tel,
        // and is_default as text. Province, city, county and town must all be non-null, or this
        // line throws before any request is made.
        Request request = createRequest(
                new String[]{"id", "province", "city", "county", "town","province_code","city_code","county_code","town_code", "address", "contact", "tel", "zipcode","is_default"},
                new String[]{
                        address.getId(),
                        address.getProvince().getName(),
                        address.getCity().getName(),
                        address.getCounty().getName(),
                        address.getTown().getName(),
                        address.getProvince().getId(),
                        address.getCity().getId(),
                        address.getCounty().getId(),
                        address.getTown().getId(),
                        address.getDetail(),
                        address.getName(),
                        address.getMobile(),
                        address.getZipcode(),
                        String.valueOf(address.getIs_default())}
        );
        return accountService.insertAddress(request.map);
    }

    /**
     * Method for clear current account.
     */
    public final void resetAccountState() {
        // Every row whose Current is "1" loses both the flag and its access token in one
        // transaction. The rows stay in the table, so saveAccount can later match them by
        // innerAccount or account.
        AccountDao accountDao = DatabaseProvider.getInstance().getAccountDao();
        QueryBuilder<Account> cds = accountDao.queryBuilder();
        cds.where(AccountDao.Properties.Current.eq("1"));
        // forCurrentThread gives a query instance bound to the calling thread, because a greenDAO
        // query object is tied to one thread.
        List<Account> list = cds.build().forCurrentThread().list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCurrent(0);
                list.get(i).setAccessToken("");
            }
            accountDao.updateInTx(list);
        }
        //reset memory account.
        AccountManager.getInstance().clearCurrentAccount();
    }

    /**
     * @param account new account.
     */
    public final void saveAccount(Account account) {
        if (account == null) {
            return;
        }
        // The database work runs on an io thread, so saveAccount returns before the row is
        // written. Code that reads AccountManager or the table right after the call may still see
        // the old state.
        Observable.fromArray(
                account
        ).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Account>() {
            @Override
            public void accept(final Account account) throws Exception {
                final QueryBuilder<Account> cds = accountDao.queryBuilder();
                // Rows match by innerAccount or by account, so a stored row with either identifier
                // equal is treated as this account, even if the other identifier differs.
                cds.whereOr(
                        AccountDao.Properties.InnerAccount.eq(account.getInnerAccount()),
                        AccountDao.Properties.Account.eq(account.getAccount())
                );
                //query data by user account and store innerAccount.
                List<Account> list = cds.build().forCurrentThread().list();

                //query all current account and set other account is not current.
                QueryBuilder<Account> acws = accountDao.queryBuilder();
                acws.where(AccountDao.Properties.Current.eq("1"));
                List<Account> curAccounts = acws.build().forCurrentThread().list();
                // The current flag is cleared on every flagged row before this account is checked
                // or stored.
                if (curAccounts != null && curAccounts.size() > 0) {
                    for (int i = 0; i < curAccounts.size(); i++) {
                        curAccounts.get(i).setCurrent(0);
                    }
                    //update current account state is 0.
                    accountDao.updateInTx(curAccounts);
                }
                // Integer division drops the milliseconds, e.g. 12345678 ms becomes 12345. The
                // value is overwritten on every save, so an updated row records its latest save.
                account.setCreateTime(System.currentTimeMillis() / 1000);//seconds.

                // createTime was just set, so this check cannot fail on it. An account with a null
                // token, innerAccount, account or nickName stops here: it is neither flagged
                // current nor stored.
                if (!isAccountComplete(account)) {
                    return;
                }
                //set current account.
                account.setCurrent(1);

                //save it to memory.
                AccountManager.getInstance().setCurrentAccount(account);

                Logger.debug("log", "save Account=" + account.toString());

                if (list == null || list.size() == 0) {//empty to insert.
                    Logger.debug("log", "insert account");
                    accountDao.insert(account);
                } else {//update it.
                    Logger.debug("log", "update account");
                    // With one match, the account takes that row's primary key, so update
                    // overwrites it in place. With several matches, such as one row found by
                    // innerAccount and another by account, all of them are deleted and the account
                    // is inserted as a new row.
                    if (list.size() == 1) {
                        account.setId(list.get(0).getId());
                        accountDao.update(account);
                    } else {//delete all and insert it.
                        accountDao.deleteInTx(list);
                        accountDao.insert(account);
                    }
                }
            }
        });
    }

    /**
     * Method for check account is good.
     */
    public final boolean isAccountComplete(Account account) {
        // Only null counts as missing; an empty string in any of these fields passes.
        if (account != null) {
            if (account.getAccessToken() == null) {
                return false;
            }
            if (account.getInnerAccount() == null) {
                return false;
            }
            if (account.getAccount() == null) {
                return false;
            }
            if (account.getNickName() == null) {
                return false;
            }
            if (account.getCreateTime() == null) {
                return false;
            }

        } else {
            return false;
        }
        return true;
    }

    @Override
    public Observable<Result> logout() {
        // Observable.create defers the work until subscription, so calling logout alone clears
        // nothing. The database update then runs on the subscribing thread.
        return Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> e) throws Exception {
                Result result = new Result();
                try {
                    resetAccountState();
                    LoginStateHolder.getInstance().clear();
                    // Errors are turned into status 0 rather than onError, so a subscriber
                    // receives exactly one Result followed by completion.
                    result.setStatus(1);
                } catch (Exception ex) {
                    result.setStatus(0);
                }
                e.onNext(result);
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<Result> updateAccount(Account account) {

        // Same positional pairing as editPassword: all thirteen keys and values must stay aligned.
        Request request = createRequest(
                new String[]{
                        "avatar","nickname", "sex", "birthday","province","city","county","town","province_code","city_code","county_code","town_code", "address"},
                new String[]{
                        account.getIco(),
                        account.getNickName(),
                        account.getGender(),
                        account.getBirthday(),
                        account.getProvince(),
                        account.getCity(),
                        account.getCounty(),
                        account.getTown(),
                        account.getProvince_code(),
                        account.getCity_code(),
                        account.getCounty_code(),
                        account.getTown_code(),
                        account.getAddress()
                }
        );
        // Only avatar, nickname, gender and birthday are copied onto the cached account. The
        // region and address fields are sent to the server but not stored locally.
        return accountService.setUserInfo(request.map).doOnNext(result -> {
            if (result != null && result.isSuccess() && result.getData() != null) {
                //更新缓存账户
                Account oldAccount = AccountManager.getInstance().getCurrentAccount();
                if (oldAccount != null) {
                    // A null or empty value leaves the cached field unchanged, so clearing a field
                    // on the server does not clear it locally.
                    if (!TextUtils.isEmpty(account.getIco())) {
                        oldAccount.setIco(account.getIco());
                    }
                    if (!TextUtils.isEmpty(account.getNickName())) {
                        oldAccount.setNickName(account.getNickName());
                    }
                    if (!TextUtils.isEmpty(account.getGender())) {
                        oldAccount.setGender(account.getGender());
                    }
                    if (!TextUtils.isEmpty(account.getBirthday())) {
                        oldAccount.setBirthday(account.getBirthday());
                    }
                    saveAccount(oldAccount);
                }
            }
        });
    }

    @Override
    public Observable<Result> updateAddress(Address address) {
        // Same fourteen keys in the same order as addAddress, sent to the update endpoint instead
        // of the insert one.
        Request request = createRequest(
                new String[]{"id", "province", "city", "county", "town","province_code","city_code","county_code","town_code", "address", "contact", "tel", "zipcode","is_default"},
                new String[]{
                        address.getId(),
                        address.getProvince().getName(),
                        address.getCity().getName(),
                        address.getCounty().getName(),
                        address.getTown().getName(),
                        address.getProvince().getId(),
                        address.getCity().getId(),
                        address.getCounty().getId(),
                        address.getTown().getId(),
                        address.getDetail(),
                        address.getName(),
                        address.getMobile(),
                        address.getZipcode(),
                        String.valueOf(address.getIs_default())}
        );
        return accountService.updateAddress(request.map);
    }
}
