/*
 * Implements WalletApi2 by forwarding each call to the Retrofit WalletApi service and returning
 * its Observable without side effects. Arguments become a Request in one of three ways: key and
 * value arrays through createRequest, a whole object through createRequestFromObject, or a
 * caller-built map through createRequestFromMap. Method names differ between the two interfaces,
 * so this class is where each WalletApi2 method is paired with its endpoint.
 */
package app.user.profile;

import com.zd.app.base.model.http.bean.Request;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.my.Withdrawals;
import com.zd.app.pojo.RechargeWay;
import com.zd.app.pojo.TransferFeeBean;
import com.zd.app.pojo.WalletHistory;
import com.zd.app.pojo.WalletInfo;
import com.zd.app.pojo.WithdrawalsInfo;

import app.client.core.base.http.retrofit.BaseRetrofitApi;
import app.network.api.WalletApi2;
import app.net.api.WalletApi;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class WalletRepository extends BaseRetrofitApi implements WalletApi2 {
    /**
     * This field initializer runs after the BaseRetrofitApi constructor has finished and reads the
     * retrofit field from that base class.
     */
    public WalletApi walletApi = retrofit.create(WalletApi.class);

    @Override
    public Observable<Result<WithdrawalsInfo>> getWithdrawalsInfo(String type) {
        Request request = createRequest(
                new String[]{"wallet_type"},
                new String[]{type}
        );

        // Sends the type under the key wallet_type to the addWithdrawals endpoint; getValidWallets
        // sends its argument under the key type instead.
        return walletApi.addWithdrawals(request.map);
    }

    @Override
    public Observable<Result> transfer(TransferFeeBean.TransferInfo transferInfo) {
        Request request = createRequestFromObject(transferInfo);
        return walletApi.insertTransfer(request.map);
    }

    @Override
    public Observable<Result<List<Withdrawals.WalletOption>>> getValidWallets(String walletType) {
        Request request = createRequest(
                new String[]{"type"},
                new String[]{walletType}
        );
        return walletApi.getValidWallets(request.map);
    }

    @Override
    public Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecord(String page) {
        Request request = createRequest(
                new String[]{"page"},
                new String[]{page}
        );
        return walletApi.getTransferRecords(request.map);
    }

    @Override
    public Observable<Result> cancelWithdrawal(String id) {
        Request request = createRequest(
                new String[]{"id"},
                new String[]{id}
        );
        return walletApi.revokeWithdrawals(request.map);
    }

    @Override
    public Observable<Result> submitTransfer(TransferFeeBean.TransferInfo transferInfo) {
        Request request = createRequestFromObject(transferInfo);
        // transfer and submitTransfer build the same request from the same kind of object but call
        // different endpoints, insertTransfer and insertTransferJs.
        return walletApi.insertTransferJs(request.map);
    }

    @Override
    public Observable<Result<WalletInfo>> getWalletInfo() {
        Request request = createRequest(null, null);
        return walletApi.getWallet(request.map);
    }

    @Override
    public Observable<Result<WithdrawalsInfo.Record>> getWithdrawalsRecords(int status, String walletType, String page) {
        Request request = createRequest(
                new String[]{"status", "wallet_type", "page"},
                new String[]{status + "", walletType, page}
        );

        return walletApi.getWithdrawalsRecords(request.map);
    }

    @Override
    public Observable<Result<List<WalletHistory.TradeType>>> getWalletHistoryTypes(Map map) {
        // The caller's raw Map supplies the parameters, and this method adds none of its own;
        // getWalletHistory below does the same for a different endpoint.
        Request request = createRequestFromMap(map);
        return walletApi.getTradeTypes(request.map);
    }

    @Override
    public Observable<Result<WalletHistory>> getWalletHistory(Map map) {
        Request request = createRequestFromMap(map);
        return walletApi.getWalletHistory(request.map);
    }

    @Override
    public Observable<Result> withdraw(WithdrawalsInfo.Info info) {
        Request request = createRequestFromObject(info);
        return walletApi.insertWithdrawals(request.map);
    }

    @Override
    public Observable<Result<TransferFeeBean>> getTransferFee() {
        Request request = createRequest(null, null);
        // getTransferFee and getTransferFeeInfo both take no arguments and return TransferFeeBean,
        // but they call different endpoints, addTransferJs here and addTransfer below.
        return walletApi.addTransferJs(request.map);
    }

    @Override
    public Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String page) {
        Request request = createRequest(
                new String[]{"page"},
                new String[]{page}
        );
        return walletApi.getRechargeHistory(request.map);
    }

    @Override
    public Observable<Result<TransferFeeBean>> getTransferFeeInfo() {
        Request request = createRequest(null, null);
        return walletApi.addTransfer(request.map);
    }
}
