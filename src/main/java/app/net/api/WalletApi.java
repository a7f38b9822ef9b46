/*
 * Declares Retrofit endpoints for the user's wallet: balance, valid wallets, balance history and
 * its trade types, withdrawals, transfers, wallet-to-wallet transfers and recharge history.
 * Withdrawals, transfers and wallet-to-wallet transfers each pair an Add call with an Insert call.
 * The Add call returns WithdrawalsInfo or TransferFeeBean, and the Insert call returns an untyped
 * Result. Withdrawals also have Revoke and Lists calls. All methods post their map as
 * form-urlencoded fields and return an Observable of Result.
 */
package app.net.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.my.Withdrawals;
import com.zd.app.pojo.RechargeWay;
import com.zd.app.pojo.TransferFeeBean;
import com.zd.app.pojo.WalletHistory;
import com.zd.app.pojo.WalletInfo;
import com.zd.app.pojo.WithdrawalsInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * addTransfer and addTransferJs both use TransferFeeBean as payload, and transfer records come
 * back as its nested TransferRecord type, so changes to that class affect the parsing of every
 * transfer call.
 */
public interface WalletApi {
    /**
     * 获取余额变动的不同类型
     */
    @POST("user/money/GetTradeType")
    @FormUrlEncoded
    Observable<Result<List<WalletHistory.TradeType>>> getTradeTypes(@FieldMap Map<String, Object> params);
    /**
     * 获取钱包的余额变动
     */
    @POST("user/money/Lists")
    @FormUrlEncoded
    Observable<Result<WalletHistory>> getWalletHistory(@FieldMap Map<String, Object> params);

    /**
     * 获取提现列表
     */
    @POST("user/takecash/Lists")
    @FormUrlEncoded
    Observable<Result<WithdrawalsInfo.Record>> getWithdrawalsRecords(@FieldMap Map<String, Object> params);

    /**
     * 获取钱包互转的费率
     */
    @POST("user/transferjs/Add")
    @FormUrlEncoded
    Observable<Result<TransferFeeBean>> addTransferJs(@FieldMap Map<String, Object> params);

    /**
     * 提交用户的提现
     */
    @POST("user/takecash/Insert")
    @FormUrlEncoded
    Observable<Result> insertWithdrawals(@FieldMap Map<String, Object> params);

    /**
     * 获取转账的费率
     */
    @POST("user/transfer/Add")
    @FormUrlEncoded
    Observable<Result<TransferFeeBean>> addTransfer(@FieldMap Map<String, Object> params);

    /**
     * 获取转账记录
     */
    @POST("user/transfer/Lists")
    @FormUrlEncoded
    Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecords(@FieldMap Map<String, Object> params);
    /**
     * 提交用户的转账信息
     */
    @POST("user/transfer/Insert")
    @FormUrlEncoded
    Observable<Result> insertTransfer(@FieldMap Map<String, Object> params);

    /**
     * Fetches WithdrawalsInfo for the withdrawal flow; its nested Record type is also the payload
     * of getWithdrawalsRecords, while the submission itself goes through insertWithdrawals.
     */
    @POST("user/takecash/Add")
    @FormUrlEncoded
    Observable<Result<WithdrawalsInfo>> addWithdrawals(@FieldMap Map<String, Object> params);

    /**
     * 获取钱包信息
     */
    @POST("user/money/Wallet")
    @FormUrlEncoded
    Observable<Result<WalletInfo>> getWallet(@FieldMap Map<String, Object> params);

    /**
     * 获取可用的钱包选项
     */
    @POST("user/money/GetValidWallet")
    @FormUrlEncoded
    Observable<Result<List<Withdrawals.WalletOption>>> getValidWallets(@FieldMap Map<String, Object> params);


    /**
     * 撤销提现申请
     */
    @POST("user/takecash/Revoke")
    @FormUrlEncoded
    Observable<Result> revokeWithdrawals(@FieldMap Map<String, Object> params);

    /**
     * 提交钱包互转
     */
    @POST("user/transferjs/Insert")
    @FormUrlEncoded
    Observable<Result> insertTransferJs(@FieldMap Map<String, Object> params);


    /**
     * 获取充值记录
     */
    @POST("user/recharge/Lists")
    @FormUrlEncoded
    Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(@FieldMap Map<String, Object> params);
}
