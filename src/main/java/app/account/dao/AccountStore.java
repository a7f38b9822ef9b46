/*
 * Contract for storing accounts on the device. Every method except getLatestAccount returns an
 * Observable; getLatestAccount answers synchronously.
 */
package app.account.dao;

import com.zd.app.lg4e.entity.Account;

import io.reactivex.Observable;

import java.util.List;

public interface AccountStore {

    //查询所有账号
    Observable<List<Account>> getAccounts();

    //删除指定登录账户
    Observable<Boolean> deleteByAccount(Account account);

    //插入数据表
    Observable<Boolean> insertOrUpdateAccount(Account account);

    //返回按创建时间排序的第一个账号，出错时返回null
    Account getLatestAccount();

    //自动登录 返回按创建时间排序的第一个账号
    Observable<Account> getAutoLoginAccount();
}
