/*
 * Declares the wallet operations: balance information, trade history and its types, and recharge
 * history. It also covers withdrawal info, records, submitting and cancelling, plus transfer fees,
 * records and submission. Each returns an RxJava Observable of a Result, and ApiRouter implements
 * it by forwarding to a WalletRepository.
 */
package app.network.api;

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

public interface WalletApi2 {
    /**
     * option is a raw Map, so its keys and value types are not checked at compile time; the same
     * holds for params in getWalletHistoryTypes.
     */
    Observable<Result<WalletHistory>> getWalletHistory(Map option);

    Observable<Result<List<Withdrawals.WalletOption>>> getValidWallets(String walletType);
    Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String page);
    Observable<Result<WithdrawalsInfo>> getWithdrawalsInfo(String type);

    Observable<Result> withdraw(WithdrawalsInfo.Info info);

    Observable<Result> cancelWithdrawal(String recordId);
    Observable<Result<List<WalletHistory.TradeType>>> getWalletHistoryTypes(Map params);

    Observable<Result> submitTransfer(TransferFeeBean.TransferInfo transferInfo);
    Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecord(String page);
    Observable<Result<TransferFeeBean>> getTransferFee();
    Observable<Result> transfer(TransferFeeBean.TransferInfo info);
    Observable<Result<TransferFeeBean>> getTransferFeeInfo();
    Observable<Result<WalletInfo>> getWalletInfo();

    /**
     * status is the only int parameter; every other one in this interface is a String.
     */
    Observable<Result<WithdrawalsInfo.Record>> getWithdrawalsRecords(int status, String walletType, String page);
}
