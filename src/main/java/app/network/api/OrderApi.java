/*
 * Declares the order operations: listing, detail, logistics, confirming receipt, refunding,
 * rejecting with a reason, remindOrderSend, closing and evaluating. Each returns an RxJava
 * Observable of a Result. OrderRetrofitApiImpl turns each into a request, and OrderApiProxy and
 * OrderService forward calls to it.
 */
package app.network.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.pojo.Evaluation;
import com.zd.app.pojo.LogisticsBean;
import com.zd.app.pojo.Order;
import com.zd.app.pojo.OrderRejectInfo;
import com.zd.app.pojo.ReEvaluationData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface OrderApi {
    Observable<Result> submitReEvaluation(Map params);
    Observable<Result<Order.OrderDetail>> getOrderDetail(String id, String supply);
    Observable<Result<Order>> getOrderList(String page, String orderStatus, String active);
    Observable<Result> reEvaluate(ReEvaluationData data);
    Observable<Result> confirmReceipt(String id, String payPassword);
    Observable<Result> refundOrder(String id);
    Observable<Result> remindOrderSend(String id);
    Observable<Result> rejectOrder(OrderRejectInfo rejectInfo);
    Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons();

    Observable<Result<LogisticsBean>> getLogistics(String id);
    Observable<Result> closeOrder(String id);
    Observable<Result> submitEvaluation(Evaluation evaluation);
}
