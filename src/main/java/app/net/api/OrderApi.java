/*
 * Declares Retrofit endpoints for a buyer's orders. They cover listing and viewing orders,
 * fetching express tracking, confirming receipt, closing, rejecting and refunding, reminding for
 * shipment, and adding or viewing evaluations. Each method form-encodes its map as POST fields and
 * returns an Observable of the server's Result. Only the list, detail, express and refund-reason
 * calls declare a typed payload. Every other call returns a raw Result with no declared data type.
 */
package app.net.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.pojo.LogisticsBean;
import com.zd.app.pojo.Order;
import com.zd.app.pojo.OrderRejectInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    /**
     * 查看订单追评
     */
    @POST("buyer/evaluate/ZhuiEvaluations")
    @FormUrlEncoded
    Observable<Result> getZhuiEvaluations(@FieldMap Map<String, Object> params);

    /**
     * 关闭订单
     */
    @POST("buyer/order/CloseOrder")
    @FormUrlEncoded
    Observable<Result> closeOrder(@FieldMap Map<String, Object> params);

    /**
     * 订单追评
     */
    @POST("buyer/evaluate/ZhuiEvaluation")
    @FormUrlEncoded
    Observable<Result> getZhuiEvaluation(@FieldMap Map<String, Object> params);

    /**
     * 催促订单发货
     */
    @POST("buyer/order/RemindOrderSend")
    @FormUrlEncoded
    Observable<Result> remindOrderSend(@FieldMap Map<String, Object> params);

    /**
     * 获取订单详情
     */
    @POST("buyer/order/View")
    @FormUrlEncoded
    Observable<Result<Order.OrderDetail>> getOrderDetail(@FieldMap Map<String, Object> params);

    /**
     * 添加评价
     */
    @POST("buyer/evaluate/AddEvaluation")
    @FormUrlEncoded
    Observable<Result> addEvaluation(@FieldMap Map<String, Object> params);

    /**
     * 获取订单列表
     */
    @POST("buyer/order/GetOrderList")
    @FormUrlEncoded
    Observable<Result<Order>> getOrderList(@FieldMap Map<String, Object> params);

    /**
     * Posts to the order Reject path and, like the other order actions, yields an untyped Result;
     * callers put whatever fields that path needs into the map.
     */
    @POST("buyer/order/Reject")
    @FormUrlEncoded
    Observable<Result> rejectOrder(@FieldMap Map<String, Object> params);

    /**
     * 确认收货
     */
    @POST("buyer/order/Receipt")
    @FormUrlEncoded
    Observable<Result> confirmReceipt(@FieldMap Map<String, Object> params);

    /**
     * 获取物流信息
     */
    @POST("buyer/order/Express")
    @FormUrlEncoded
    Observable<Result<LogisticsBean>> getExpress(@FieldMap Map<String, Object> params);

    /**
     * 申请售后
     */
    @POST("buyer/order/Refund")
    @FormUrlEncoded
    Observable<Result> refundOrder(@FieldMap Map<String, Object> params);


    /**
     * Returns the refund reasons as a List of OrderRejectInfo.RejectReason, a list payload, unlike
     * getOrderList, whose Result wraps a single Order.
     */
    @POST("buyer/order/GetRefundReasonConf")
    @FormUrlEncoded
    Observable<Result<List<OrderRejectInfo.RejectReason>>> getRefundReasonConf(@FieldMap Map<String, Object> params);

}
