/*
 * Implements OrderApi by turning each call into a Request and sending its map to a
 * Retrofit-created service of type app.net.api.OrderApi, a different interface from the OrderApi
 * it implements. Simple ids and flags go through buildParams with matching key and value arrays.
 * Object payloads go through buildBody, and the re-evaluation Map goes through buildMap. Several
 * service endpoints have names unlike the method's; for example, getRejectReasons calls
 * getRefundReasonConf and submitEvaluation calls addEvaluation.
 */
package app.user.profile;

import com.zd.app.base.model.http.bean.Request;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.pojo.Evaluation;
import com.zd.app.pojo.LogisticsBean;
import com.zd.app.pojo.Order;
import com.zd.app.pojo.OrderRejectInfo;
import com.zd.app.pojo.ReEvaluationData;

import app.network.api.OrderApi;
import app.client.core.base.http.retrofit.BaseRetrofitApi;
import app.util.crypto.PasswordEncoder;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class OrderRetrofitApiImpl extends BaseRetrofitApi implements OrderApi {
    /**
     * Fully qualified because the simple name OrderApi is already imported for the interface this
     * class implements.
     */
    public app.net.api.OrderApi service;

    public OrderRetrofitApiImpl() {
        this.service = this.retrofit.create(app.net.api.OrderApi.class);
    }

    @Override
    public Observable<Result> confirmReceipt(String id, String payPassword) {
        // The pay password is replaced by PasswordEncoder's output before it is placed under the
        // pay_pwd key, so the value passed in never enters the request map. The encoding must stay
        // before buildParams.
        payPassword = PasswordEncoder.encode(payPassword);
        Request request = buildParams(new String[]{"id", "pay_pwd"}, new String[]{id, payPassword});
        return service.confirmReceipt(request.map);

    }

    @Override
    public Observable<Result> remindOrderSend(String id) {
        Request request = buildParams(new String[]{"id"}, new String[]{id});
        return service.remindOrderSend(request.map);
    }

    @Override
    public Observable<Result> rejectOrder(OrderRejectInfo rejectInfo) {
        Request request = buildBody(rejectInfo);
        return service.rejectOrder(request.map);
    }

    @Override
    public Observable<Result> refundOrder(String id) {
        Request request = buildParams(new String[]{"id"}, new String[]{id});
        return  service.refundOrder(request.map);
    }

    @Override
    public Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons() {
        Request request = buildParams(null, null);
        return service.getRefundReasonConf(request.map);
    }

    @Override
    public Observable<Result<LogisticsBean>> getLogistics(String id) {
        Request request = buildParams(new String[]{"id"}, new String[]{id});
        return service.getExpress(request.map);
    }

    @Override
    public Observable<Result> closeOrder(String id) {
        Request request = buildParams(new String[]{"id"}, new String[]{id});
        return service.closeOrder(request.map);
    }

    @Override
    public Observable<Result> submitEvaluation(Evaluation evaluation) {
        Request request = buildBody(evaluation);
        return service.addEvaluation(request.map);
    }

    @Override
    public Observable<Result> submitReEvaluation(Map params) {
        // The caller's Map goes to buildMap as given; no keys are added or checked here.
        Request request = buildMap(params);
        return this.service.getZhuiEvaluation(request.map);
    }

    @Override
    public Observable<Result<Order.OrderDetail>> getOrderDetail(String id, String supply) {
        Request request = buildParams(new String[]{"id", "supply"}, new String[]{id, supply});
        return this.service.getOrderDetail(request.map);
    }

    @Override
    public Observable<Result<Order>> getOrderList(String page, String orderStatus, String active) {
        // Keys and values line up by position, so page, orderStatus and active must stay in the
        // same order in both arrays.
        Request request = buildParams(new String[]{"page", "orderStatus", "active"}, new String[]{page, orderStatus, active});
        return this.service.getOrderList(request.map);
    }

    @Override
    public Observable<Result> reEvaluate(ReEvaluationData data) {
        Request request = buildBody(data);
        return this.service.getZhuiEvaluations(request.map);
    }
}
