/*
 * Offers callback-style order calls on top of the Observable-based OrderApiProxy. getInstance
 * lazily builds one service, and its constructor first initialises AccountManager and then fetches
 * the shared proxy. Each method asks the proxy for an Observable and passes it, with the caller's
 * Consumer, to the execute method inherited from BaseApi. How subscription and errors are handled
 * comes from BaseApi.
 */
package app.network.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.pojo.Evaluation;
import com.zd.app.pojo.LogisticsBean;
import com.zd.app.pojo.Order;
import com.zd.app.pojo.OrderRejectInfo;
import com.zd.app.pojo.ReEvaluationData;

import lib.core.app.AccountManager;
import app.base.http.BaseApi;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class OrderService extends BaseApi {

    /**
     * Volatile so threads that read it outside the lock see the service only after its constructor
     * has finished.
     */
    public static volatile OrderService instance;
    public OrderApiProxy api;
    /**
     * AccountManager is initialised before the proxy is fetched, so that step has run before any
     * order request can be made here. The constructor runs inside the OrderService.class lock
     * taken by getInstance.
     */
    public OrderService(){
        AccountManager.getInstance().init();
        this.api = OrderApiProxy.getInstance();
    }

    /**
     * The outer null test avoids locking after the first call. The inner test, under the lock,
     * keeps two racing threads from each creating a service.
     */
    public static OrderService getInstance(){
        if (instance == null) {
            synchronized (OrderService.class) {
                if (instance == null) {
                    instance = new OrderService();
                }
            }
        }
        return instance;
    }

    public void submitEvaluation(Evaluation evaluation, Consumer<Result> callback) {
        execute(this.api.submitEvaluation(evaluation), callback);
    }

    public void closeOrder(String id, Consumer<Result> callback) {
        execute(this.api.closeOrder(id), callback);
    }

    public void getLogistics(String id, Consumer<Result<LogisticsBean>> callback) {
        execute(this.api.getLogistics(id), callback);
    }

    public void getOrderDetail(String id, String supply, Consumer<Result<Order.OrderDetail>> callback) {
        execute(this.api.getOrderDetail(id, supply), callback);
    }

    public void getRejectReasons(Consumer<Result<List<OrderRejectInfo.RejectReason>>> callback) {
        execute(this.api.getRejectReasons(), callback);
    }

    public void getOrderList(String page, String orderStatus, String active, Consumer<Result<Order>> callback) {
        execute(this.api.getOrderList(page, orderStatus, active), callback);
    }

    /**
     * payPassword is passed along as given. OrderRetrofitApiImpl.confirmReceipt encodes it before the
     * request is built.
     */
    public void confirmReceipt(String id, String payPassword, Consumer<Result> callback) {
        execute(this.api.confirmReceipt(id, payPassword), callback);
    }

    public void refundOrder(String id, Consumer<Result> callback) {
        execute(this.api.refundOrder(id), callback);
    }

    public void rejectOrder(OrderRejectInfo rejectInfo, Consumer<Result> callback) {
        execute(this.api.rejectOrder(rejectInfo), callback);
    }

    public void remindOrderSend(String id, Consumer<Result> callback) {
        execute(this.api.remindOrderSend(id), callback);
    }

    public void reEvaluate(ReEvaluationData data, Consumer<Result> callback) {
        execute(this.api.reEvaluate(data), callback);
    }

    public void submitReEvaluation(Map map, Consumer<Result> callback) {
        execute(this.api.submitReEvaluation(map), callback);
    }
}
