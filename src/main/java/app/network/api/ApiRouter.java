/*
 * Gathers four API interfaces behind one lazily created singleton that forwards every call to a
 * backing object. The constructor builds the delegates: user lookups go to UserRetrofitApi,
 * account and address calls to UserRepository, uploadFile to PaymentApiImpl and wallet calls to
 * WalletRepository. It also constructs a DaoWarmer and an AddressServiceHolder without keeping
 * them. Each override returns the delegate's Observable unchanged, so subscribing, threading and
 * error handling are left to the caller. The delegate fields are public and mutable, so code that
 * reassigns one changes where every later call on the shared instance goes.
 */
package app.network.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.my.Withdrawals;
import com.zd.app.pojo.Address;
import com.zd.app.pojo.Guid;
import com.zd.app.pojo.RechargeWay;
import com.zd.app.pojo.TransferFeeBean;
import com.zd.app.pojo.WalletHistory;
import com.zd.app.pojo.WalletInfo;
import com.zd.app.pojo.WithdrawalsInfo;

import app.user.profile.AddressServiceHolder;
import app.user.profile.DaoWarmer;
import app.user.profile.PaymentApiImpl;
import app.user.profile.QueryApi;
import app.user.profile.UserRepository;
import app.user.profile.UserRetrofitApi;
import app.user.profile.WalletRepository;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ApiRouter implements UserApi2, AccountApi, QueryApi, WalletApi2 {

    /**
     * Written once under the lock in getInstance. It is volatile so a thread reading it outside
     * the lock sees a fully constructed router rather than a partly initialised one.
     */
    public static volatile ApiRouter instance;

    /**
     * The constructor fills all four delegate fields. Every forwarding method dereferences one
     * without a null check, so setting a field to null makes its methods throw
     * NullPointerException.
     */
    public UserApi2 userApi = null;
    public AccountApi accountApi = null;
    public QueryApi queryApi = null;
    public WalletApi2 walletApi = null;

    /**
     * DaoWarmer's constructor asks DatabaseProvider for the account DAO. It and
     * AddressServiceHolder are dropped right after construction and are built only for what their
     * constructors do.
     */
    public ApiRouter() {
        new DaoWarmer();
        userApi = new UserRetrofitApi();
        accountApi = new UserRepository();
        // This PaymentApiImpl is a separate instance from the one OrderApiProxy holds, though both
        // answer uploadFile.
        queryApi = new PaymentApiImpl();
        walletApi = new WalletRepository();
        new AddressServiceHolder();
    }

    public static  ApiRouter getInstance() {
        // 双重检查避免多线程下重复创建对象
        if (instance == null) {
            // Locks on the WalletApi class object, so any other code synchronizing on that same
            // class waits on this block as well. The inner null test stops two threads that both
            // saw null from each building a router.
            synchronized (WalletApi.class) {
                if (instance == null) {
                    instance = new ApiRouter();
                }
            }
        }
        return instance;
    }


    @Override
    public Observable<Result<WithdrawalsInfo>> getWithdrawalsInfo(String type) {
        return this.walletApi.getWithdrawalsInfo(type);
    }

    @Override
    public Observable<Result<Guid>> editPassword(String oldPassword, String newPassword, String rePassword, String type, String verifySms) {
        return this.accountApi.editPassword(oldPassword, newPassword, rePassword, type, verifySms);
    }

    @Override
    public Observable<Result> setDefaultAddress(String id) {
        return this.accountApi.setDefaultAddress(id);
    }

    @Override
    public Observable<Result<List<Address>>> getAddressList() {
        return this.accountApi.getAddressList();
    }

    @Override
    public Observable<Result> transfer(TransferFeeBean.TransferInfo info) {
        return this.walletApi.transfer(info);
    }

    @Override
    public Observable<Result<List<Withdrawals.WalletOption>>> getValidWallets(String walletType) {
        return this.walletApi.getValidWallets(walletType);
    }

    @Override
    public Observable<Result<String>> uploadFile(String type, String path) {
        return queryApi.uploadFile(type, path);
    }

    @Override
    public Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecord(String page) {
        return this.walletApi.getTransferRecord(page);
    }

    @Override
    public Observable<Result> cancelWithdrawal(String id) {
        return this.walletApi.cancelWithdrawal(id);
    }

    @Override
    public Observable<Result> submitTransfer(TransferFeeBean.TransferInfo transferInfo) {
        return this.walletApi.submitTransfer(transferInfo);
    }

    @Override
    public Observable<Result<WalletInfo>> getWalletInfo() {
        return this.walletApi.getWalletInfo();
    }

    @Override
    public Observable<Result> deleteAddress(String id) {
        return this.accountApi.deleteAddress(id);
    }

    @Override
    public Observable<Result> addAddress(Address address) {
        return this.accountApi.addAddress(address);
    }

    @Override
    public Observable<Result<WithdrawalsInfo.Record>> getWithdrawalsRecords(int status, String walletType, String page) {
        return this.walletApi.getWithdrawalsRecords(status, walletType, page);
    }

    /**
     * params here and option below are raw Maps passed through untouched; their keys are chosen by
     * the caller and read by the wallet delegate.
     */
    @Override
    public Observable<Result<List<WalletHistory.TradeType>>> getWalletHistoryTypes(Map params) {
        return this.walletApi.getWalletHistoryTypes(params);
    }

    @Override
    public Observable<Result<WalletHistory>> getWalletHistory(Map option) {
        return this.walletApi.getWalletHistory(option);
    }

    @Override
    public Observable<Result<UserInfo>> queryUserInfo(String uid, String uname) {
        return this.userApi.queryUserInfo(uid, uname);
    }

    @Override
    public Observable<Result> logout() {
        return this.accountApi.logout();
    }

    @Override
    public Observable<Result> withdraw(WithdrawalsInfo.Info info) {
        return this.walletApi.withdraw(info);
    }

    @Override
    public Observable<Result<TransferFeeBean>> getTransferFee() {
        return this.walletApi.getTransferFee();
    }

    @Override
    public Observable<Result> updateAccount(Account account) {
        return this.accountApi.updateAccount(account);
    }

    @Override
    public Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String page) {
        return this.walletApi.getRechargeHistory(page);
    }

    @Override
    public Observable<Result> updateAddress(Address address) {
        return this.accountApi.updateAddress(address);
    }

    @Override
    public Observable<Result<TransferFeeBean>> getTransferFeeInfo() {
        return this.walletApi.getTransferFeeInfo();
    }
}
