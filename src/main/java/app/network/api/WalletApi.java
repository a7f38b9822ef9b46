/*
 * Wraps the wallet, withdrawal, transfer, recharge, address and account calls of the shared
 * ApiRouter, so each call is subscribed with the caller's RxJava Consumer through the inherited
 * subscribe. The lazily built singleton initializes AccountManager and takes ApiRouter's instance
 * in its constructor, so every method relies on that construction having run. Each method forwards
 * its arguments unchanged and adds no logic of its own. Typed consumers name the expected Result
 * payload, while the address, account and user-query calls take raw consumers.
 */
package app.network.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.my.Withdrawals;
import com.zd.app.pojo.Address;
import com.zd.app.pojo.RechargeWay;
import com.zd.app.pojo.TransferFeeBean;
import com.zd.app.pojo.WalletHistory;
import com.zd.app.pojo.WalletInfo;
import com.zd.app.pojo.WithdrawalsInfo;

import lib.core.app.AccountManager;
import app.base.http.BaseApi;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * 钱包相关接口
 */
public class WalletApi extends BaseApi {
    /**
     * Set once in the constructor from ApiRouter.getInstance(). Because it is public and
     * non-final, reassigning it reroutes every method of the shared WalletApi.
     */
    public ApiRouter service;
    public static volatile WalletApi instance;

    /**
     * The volatile field plus the second check under the class lock give a single instance even
     * when threads race on first use.
     */
    public static WalletApi getInstance() {
        if (instance == null) {
            synchronized (WalletApi.class) {
                if (instance == null) {
                    instance = new WalletApi();
                }
            }
        }
        return instance;
    }

    public WalletApi() {
        // AccountManager.init runs before the router is fetched, and each new WalletApi repeats
        // the call.
        AccountManager.getInstance().init();
        service = ApiRouter.getInstance();
    }

    /**
     * 获取收货地址列表
     *
     * @param resultCallback
     */
    public void getAddressList(Consumer resultCallback) {
        // Raw Consumer, so the payload type is unchecked. submitAccount, queryUserInfo,
        // setDefaultAddress and the other address calls take raw consumers too.
        subscribe(service.getAddressList(), resultCallback);
    }

    /**
     * 获取钱包流水记录
     *
     * @param params         page
     * @param resultCallback
     */
    public void getWalletHistory(Map params, Consumer<Result<WalletHistory>> resultCallback) {
        subscribe(service.getWalletHistory(params), resultCallback);
    }

    /**
     * 更新用户信息
     *
     * @param accountInfo
     * @param resultCallback
     */
    public void submitAccount(Account accountInfo, Consumer resultCallback) {
        subscribe(service.updateAccount(accountInfo), resultCallback);
    }

    /**
     * 获取提现账户
     *
     * @param type
     * @param resultCallback
     */
    public void getWithdrawalsInfo(String type, Consumer<Result<WithdrawalsInfo>> resultCallback) {
        subscribe(service.getWithdrawalsInfo(type), resultCallback);
    }

    /**
     * 可提现数据
     *
     * @param walletType
     * @param resultCallback
     */
    public void getWithdrawalList(String walletType, Consumer<Result<List<Withdrawals.WalletOption>>> resultCallback) {
        // The public name differs from the router method: walletType is forwarded to
        // getValidWallets.
        subscribe(service.getValidWallets(walletType), resultCallback);
    }

    /**
     * Status, wallet type and page are forwarded unchanged in this order.
     */
    public void getWithdrawalDetail(final int status, final String walletType, final String page, Consumer<Result<WithdrawalsInfo.Record>> resultCallback) {
        subscribe(service.getWithdrawalsRecords(status, walletType, page), resultCallback);
    }

    /**
     * @param username
     * @param resultCallback
     */
    public void queryUserInfo(String userId, String username, Consumer resultCallback) {
        subscribe(service.queryUserInfo(userId, username), resultCallback);
    }

    /**
     * 获取钱包信息
     *
     * @param resultCallback
     */
    public void getWalletInfo(Consumer<Result<WalletInfo>> resultCallback) {
        subscribe(service.getWalletInfo(), resultCallback);
    }

    /**
     * 获取转账手续费
     *
     * @param resultCallback
     */
    public void getTransferFeeInfo(Consumer<Result<TransferFeeBean>> resultCallback) {
        subscribe(service.getTransferFeeInfo(), resultCallback);
    }


    /**
     * 获取转款手续费
     */
    public void getTransferFee(Consumer<Result<TransferFeeBean>> resultCallback) {
        // getTransferFeeInfo and getTransferFee call two separate router methods that share the
        // TransferFeeBean payload type, so pick by router method, not by payload.
        subscribe(service.getTransferFee(), resultCallback);
    }

    public void submitTransfer(TransferFeeBean.TransferInfo transferInfo, Consumer<Result> resultCallback) {
        // submitTransfer and confirmTransfer take the same TransferInfo, but they call
        // service.submitTransfer and service.transfer respectively.
        subscribe(service.submitTransfer(transferInfo), resultCallback);
    }

    /**
     * 获取用户流水类型
     *
     * @param data
     * @param resultCallback
     */
    public void getTradeTypes(Map data, Consumer<Result<List<WalletHistory.TradeType>>> resultCallback) {
        subscribe(service.getWalletHistoryTypes(data), resultCallback);
    }

    public void getTransferRecord(String page, Consumer<Result<TransferFeeBean.TransferRecord>> resultCallback) {
        subscribe(service.getTransferRecord(page), resultCallback);
    }

    public void cancelWithdrawal(String withdrawal_id, Consumer<Result> resultCallback) {
        // withdrawal_id is forwarded as given, so an empty or null id reaches the router
        // unchanged.
        subscribe(service.cancelWithdrawal(withdrawal_id), resultCallback);
    }

    /**
     * @param id the address to make the default
     * @param resultCallback
     */
    public void setDefaultAddress(String id, Consumer resultCallback) {
        subscribe(service.setDefaultAddress(id), resultCallback);
    }

    public void submitWithdrawal(WithdrawalsInfo.Info info, Consumer<Result> resultCallback) {
        subscribe(service.withdraw(info), resultCallback);
    }

    /**
     * 获取充值记录列表
     *
     * @param pageIndex
     */
    public void getRechargeHistory(String pageIndex, Consumer<Result<RechargeWay.RechargeHistory>> resultCallback) {
        subscribe(service.getRechargeHistory(pageIndex), resultCallback);
    }

    public void confirmTransfer(TransferFeeBean.TransferInfo transferInfo, Consumer<Result> resultCallback) {
        subscribe(service.transfer(transferInfo), resultCallback);
    }

    /**
     * 退出登录
     */
    public void logout(Consumer<Result> resultCallback) {
        // Takes no parameters. UserApi.logout posts a map to its own path instead.
        subscribe(service.logout(), resultCallback);
    }

    public void addAddress(Address address, Consumer resultCallback) {
        subscribe(service.addAddress(address), resultCallback);
    }

    public void deleteAddress(String addressId, Consumer resultCallback) {
        subscribe(service.deleteAddress(addressId), resultCallback);
    }

    public void updateAddress(Address address, Consumer resultCallback) {
        subscribe(service.updateAddress(address), resultCallback);
    }

    /** 修改密码*/
    public void editPassword(String oldPassword,String newPassword,String rePassword,String type,String verifySms,Consumer<Result> resultCallback) {
        // All five arguments are Strings, so swapping two still compiles. Keep the order matching
        // ApiRouter.editPassword.
        subscribe(service.editPassword(oldPassword, newPassword, rePassword, type, verifySms), resultCallback);
    }
}
