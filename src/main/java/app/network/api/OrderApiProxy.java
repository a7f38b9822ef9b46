/*
 * Holds one lazily created proxy that OrderService uses for every order request. Its constructor
 * builds an OrderRetrofitApiImpl for order calls and its own PaymentApiImpl for uploads. Each
 * override returns that delegate's Observable without changing arguments or results. Arguments
 * reach OrderRetrofitApiImpl as given, so encoding such as the pay password's happens there, not
 * here.
 */
package app.network.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.pojo.Evaluation;
import com.zd.app.pojo.LogisticsBean;
import com.zd.app.pojo.Order;
import com.zd.app.pojo.OrderRejectInfo;
import com.zd.app.pojo.ReEvaluationData;

import app.user.profile.OrderRetrofitApiImpl;
import app.user.profile.PaymentApiImpl;
import app.user.profile.QueryApi;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Implements two interfaces by delegation. Order calls go to orderApi and uploadFile goes
 * to queryApi. A method added to either interface needs a forwarding method here.
 */
public class OrderApiProxy implements OrderApi, QueryApi {

    /**
     * Set by the constructor and public. Replacing either field redirects every later call on the
     * shared instance, and a null field makes its forwarding methods throw NullPointerException.
     */
    public OrderApi orderApi = null;
    public QueryApi queryApi = null;
    /**
     * Volatile so that threads reading it without the lock see the proxy assigned under the lock
     * in getInstance only after it is fully built.
     */
    public static volatile OrderApiProxy instance;

    public OrderApiProxy() {
        orderApi = new OrderRetrofitApiImpl();
        queryApi = new PaymentApiImpl();
    }

    public static OrderApiProxy getInstance() {
        // 双重检查避免多线程下重复创建对象
        if (instance == null) {
            // Locks on the OrderService class object, the same monitor OrderService.getInstance
            // uses. OrderService's constructor calls this method while already holding that
            // monitor, which Java allows because monitors are reentrant for the same thread.
            synchronized (OrderService.class) {
                if (instance == null) {
                    instance = new OrderApiProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<Result> confirmReceipt(String id, String payPassword) {
        return orderApi.confirmReceipt(id, payPassword);
    }

    @Override
    public Observable<Result> remindOrderSend(String id) {
        return orderApi.remindOrderSend(id);
    }

    @Override
    public Observable<Result> rejectOrder(OrderRejectInfo rejectInfo) {
        return orderApi.rejectOrder(rejectInfo);
    }

    @Override
    public Observable<Result> refundOrder(String id) {
        return orderApi.refundOrder(id);
    }

    @Override
    public Observable<Result<String>> uploadFile(String type, String path) {
        return queryApi.uploadFile(type, path);
    }

    @Override
    public Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons() {
        return this.orderApi.getRejectReasons();
    }

    @Override
    public Observable<Result<LogisticsBean>> getLogistics(String id) {
        return this.orderApi.getLogistics(id);
    }

    @Override
    public Observable<Result> closeOrder(String id) {
        return this.orderApi.closeOrder(id);
    }

    @Override
    public Observable<Result> submitEvaluation(Evaluation evaluation) {
        return this.orderApi.submitEvaluation(evaluation);
    }

    @Override
    public Observable<Result> submitReEvaluation(Map params) {
        return this.orderApi.submitReEvaluation(params);
    }

    @Override
    public Observable<Result<Order.OrderDetail>> getOrderDetail(String id, String supply) {
        return this.orderApi.getOrderDetail(id, supply);
    }

    @Override
    public Observable<Result<Order>> getOrderList(String page, String orderStatus, String active) {
        return this.orderApi.getOrderList(page, orderStatus, active);
    }

    @Override
    public Observable<Result> reEvaluate(ReEvaluationData data) {
        return this.orderApi.reEvaluate(data);
    }
}
