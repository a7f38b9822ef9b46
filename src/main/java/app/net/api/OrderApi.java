package app.net.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.pojo.LogisticsBean;
import com.zd.app.pojo.Order;
import com.zd.app.pojo.OrderRejectInfo;

import i.a.l_2;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Buyer order and evaluation endpoints sent as form fields from params. getZhuiEvaluations and
 * getZhuiEvaluation are different paths that differ only by the trailing s, so check which one a
 * caller needs.
 */
public interface OrderApi {
    /**
     * 查看订单追评
     */
    @POST("buyer/evaluate/ZhuiEvaluations")
    @FormUrlEncoded
    l_2<Result> getZhuiEvaluations(@FieldMap Map<String, Object> params);

    /**
     * 关闭订单
     */
    @POST("buyer/order/CloseOrder")
    @FormUrlEncoded
    l_2<Result> closeOrder(@FieldMap Map<String, Object> params);

    /**
     * 订单追评
     */
    @POST("buyer/evaluate/ZhuiEvaluation")
    @FormUrlEncoded
    l_2<Result> getZhuiEvaluation(@FieldMap Map<String, Object> params);

    /**
     * 催促订单发货
     */
    @POST("buyer/order/RemindOrderSend")
    @FormUrlEncoded
    l_2<Result> remindOrderSend(@FieldMap Map<String, Object> params);

    /**
     * 获取订单详情
     */
    @POST("buyer/order/View")
    @FormUrlEncoded
    l_2<Result<Order.OrderDetail>> getOrderDetail(@FieldMap Map<String, Object> params);

    /**
     * 添加评价
     */
    @POST("buyer/evaluate/AddEvaluation")
    @FormUrlEncoded
    l_2<Result> addEvaluation(@FieldMap Map<String, Object> params);

    /**
     * 获取订单列表
     */
    @POST("buyer/order/GetOrderList")
    @FormUrlEncoded
    l_2<Result<Order>> getOrderList(@FieldMap Map<String, Object> params);

    /**
     * Like the other raw Result calls here, the reply carries no typed payload, so the caller
     * reads only the Result wrapper.
     */
    @POST("buyer/order/Reject")
    @FormUrlEncoded
    l_2<Result> rejectOrder(@FieldMap Map<String, Object> params);

    /**
     * 确认收货
     */
    @POST("buyer/order/Receipt")
    @FormUrlEncoded
    l_2<Result> confirmReceipt(@FieldMap Map<String, Object> params);

    /**
     * 获取物流信息
     */
    @POST("buyer/order/Express")
    @FormUrlEncoded
    l_2<Result<LogisticsBean>> getExpress(@FieldMap Map<String, Object> params);

    /**
     * 申请售后
     */
    @POST("buyer/order/Refund")
    @FormUrlEncoded
    l_2<Result> refundOrder(@FieldMap Map<String, Object> params);


    /**
     * Returns the reason options as a list of OrderRejectInfo.RejectReason items.
     */
    @POST("buyer/order/GetRefundReasonConf")
    @FormUrlEncoded
    l_2<Result<List<OrderRejectInfo.RejectReason>>> getRefundReasonConf(@FieldMap Map<String, Object> params);

}
