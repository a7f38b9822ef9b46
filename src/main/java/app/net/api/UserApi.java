/*
 * Declares Retrofit endpoints for the current user: profile lookup, recharge rules and submission,
 * cashier pre-pay configuration and payment, and order pay status. It also covers the IM account
 * check, child areas and the log-upload check. Every method sends its map as form-urlencoded POST
 * fields and returns an Observable of Result. insertRecharge and pay both yield PayParams, so
 * recharge and cashier payment hand callers the same payment-parameter type. getPayStatus posts
 * under the buyer path; the others sit under user or basic.
 */
package app.net.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mall.db.City;
import com.zd.app.pojo.LogUploadConfig;
import com.zd.app.pojo.OrderPayRule;
import com.zd.app.pojo.PayParams;
import com.zd.app.pojo.RechargeWay;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * checkUserRegIm declares Object as its payload type, so its data has no fixed model class, and
 * getPayStatus returns a raw Result with no declared data type.
 */
public interface UserApi {
    /**
     * 根据用户的 token 获取用户的信息
     */
    @POST("user/user/getUserInfo")
    @FormUrlEncoded
    Observable<Result<UserInfo>> getUserInfo(@FieldMap Map<String, Object> params);

    /**
     * 获取充值规则
     */
    @POST("user/recharge/Add")
    @FormUrlEncoded
    Observable<Result<RechargeWay.RecharRule>> addRecharge(@FieldMap Map<String, Object> params);


    /**
     * 获取预支付配置
     */
    @POST("user/cashier/GetPrePayConf")
    @FormUrlEncoded
    Observable<Result<OrderPayRule>> getPrePayConfig(@FieldMap Map<String, Object> params);

    /**
     * 提交充值信息，获取支付参数
     */
    @POST("user/recharge/Insert")
    @FormUrlEncoded
    Observable<Result<PayParams>> insertRecharge(@FieldMap Map<String, Object> params);





    /**
     * 判断 im 账户是否创建
     */
    @POST("user/user/CheckUserRegIm")
    @FormUrlEncoded
    Observable<Result<Object>> checkUserRegIm(@FieldMap Map<String, Object> params);
    /**
     * 获取子级地区(城市)信息
     * */
    @POST("basic/area/GetChildArea")
    @FormUrlEncoded
    Observable<Result<List<City>>> getChildArea(@FieldMap Map<String, Object> params);

    /**
     * 是否需要上传日志
     */
    @POST("user/oss/CheckUserUpload")
    @FormUrlEncoded
    Observable<Result<LogUploadConfig>> checkUserUpload(@FieldMap Map<String, Object> params);

    /**
     * 获取订单支付状态
     */
    @POST("buyer/order/GetPayStatus")
    @FormUrlEncoded
    Observable<Result> getPayStatus(@FieldMap Map<String, Object> params);


    /**
     * 收银台支付
     */
    @POST("user/cashier/Pay")
    @FormUrlEncoded
    Observable<Result<PayParams>> pay(@FieldMap Map<String, Object> params);



}
