/*
 * Declares the user-side POST endpoints as Retrofit methods that return RxJava streams. All but
 * one send their parameters as URL-encoded form fields from a map and parse the reply into
 * BaseEntity. setPushToken instead sends a prebuilt request body and returns an untyped Object.
 * Several Retrofit instances build proxies of this interface, so the base address depends on which
 * instance built the proxy.
 */
package app.mall.api;

import com.zd.app.base.fragment.mall.model.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths without a leading slash are appended to the base address of whichever Retrofit built the
 * proxy. The push-token path starts with a slash, so Retrofit resolves it from the host root and
 * drops any path in that base address.
 */
public interface UserService {
    /**
     * 充值信息
     */
    @FormUrlEncoded
    @POST("user/electvoucher/UserGetRechargeInfo")
    Observable<BaseEntity> getRechargeInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/user/Myservice")
    Observable<BaseEntity> getMyService(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/password/CheckSet")
    Observable<BaseEntity> checkPasswordSet(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/phonenumber/GetAuthInfo")
    Observable<BaseEntity> getAuthInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("livevideo/rooms/BiuAuth")
    Observable<BaseEntity> getLiveRoomAuth(@FieldMap Map<String, Object> params);

    /**
     * 用户提现
     */
    @FormUrlEncoded
    @POST("user/electvoucher/UserWithDraw")
    Observable<BaseEntity> withdraw(@FieldMap Map<String, Object> params);

    /**
     * 获取商家信息
     */
    @FormUrlEncoded
    @POST("supply/supply/GetSupplyInfo")
    Observable<BaseEntity> getSupplyInfo(@FieldMap Map<String, Object> params);

    /**
     * 获取用户预设问题
     */
    @FormUrlEncoded
    @POST("user/password/GetPwdQuestion")
    Observable<BaseEntity> getPasswordQuestion(@FieldMap Map<String, Object> params);

    /**
     * 手机登录
     */
    @FormUrlEncoded
    @POST("user/phonenumber/Login")
    Observable<BaseEntity> login(@FieldMap Map<String, Object> params);

    /**
     * 获取所有区域
     */
    @FormUrlEncoded
    @POST("basic/area/GetAllArea")
    Observable<BaseEntity> getAllAreas(@FieldMap Map<String, Object> params);

    /**
     * Fetches active adverts from the basic path group, although the method lives on this
     * interface and is called through userService.
     */
    @FormUrlEncoded
    @POST("basic/atvert/GetActive")
    Observable<BaseEntity> getActiveAdverts(@FieldMap Map<String, Object> params);

    /**
     * 获取电子券消费明细
     */
    @FormUrlEncoded
    @POST("user/electvoucher/UserOutLogs")
    Observable<BaseEntity> getOutLogs(@FieldMap Map<String, Object> params);

    /**
     * 验证预设问题答案是否正确
     */
    @FormUrlEncoded
    @POST("user/password/CheckPwdQuestion")
    Observable<BaseEntity> checkPasswordQuestion(@FieldMap Map<String, Object> params);

    /**
     * 获取默认预设问题
     */
    @FormUrlEncoded
    @POST("user/password/GetPwdQuestionDefault")
    Observable<BaseEntity> getDefaultPasswordQuestion(@FieldMap Map<String, Object> params);

    /**
     * 设置用户预设问题
     */
    @FormUrlEncoded
    @POST("user/password/SetPwdQuestion")
    Observable<BaseEntity> setPasswordQuestion(@FieldMap Map<String, Object> params);

    /**
     * 设置推送token
     */
    @POST("/api/msgPush/setToken")
    Observable<Object> setPushToken(@Body RequestBody params);
}
