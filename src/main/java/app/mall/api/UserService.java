package app.mall.api;

import com.zd.app.base.fragment.mall.model.BaseEntity;

import i.a.l_2;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Relative paths resolve against whichever Retrofit built the proxy, and UserApiRepository builds
 * it three times. Every method except setPushToken is form-encoded and sends the map as fields.
 * setPushToken's path starts with a slash, so Retrofit resolves it from the host root and drops
 * any path in the push base URL.
 */
public interface UserService {
    /**
     * 充值信息
     */
    @FormUrlEncoded
    @POST("user/electvoucher/UserGetRechargeInfo")
    l_2<BaseEntity> getRechargeInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/user/Myservice")
    l_2<BaseEntity> getMyService(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/password/CheckSet")
    l_2<BaseEntity> checkPasswordSet(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/phonenumber/GetAuthInfo")
    l_2<BaseEntity> getAuthInfo(@FieldMap Map<String, Object> params);

    /**
     * A livevideo path, but it is still called through userService and so goes to the main base
     * URL.
     */
    @FormUrlEncoded
    @POST("livevideo/rooms/BiuAuth")
    l_2<BaseEntity> getLiveRoomAuth(@FieldMap Map<String, Object> params);

    /**
     * 用户提现
     */
    @FormUrlEncoded
    @POST("user/electvoucher/UserWithDraw")
    l_2<BaseEntity> withdraw(@FieldMap Map<String, Object> params);

    /**
     * 获取商家信息
     */
    @FormUrlEncoded
    @POST("supply/supply/GetSupplyInfo")
    l_2<BaseEntity> getSupplyInfo(@FieldMap Map<String, Object> params);

    /**
     * 获取用户预设问题
     */
    @FormUrlEncoded
    @POST("user/password/GetPwdQuestion")
    l_2<BaseEntity> getPasswordQuestion(@FieldMap Map<String, Object> params);

    /**
     * 手机登录
     */
    @FormUrlEncoded
    @POST("user/phonenumber/Login")
    l_2<BaseEntity> login(@FieldMap Map<String, Object> params);

    /**
     * 获取所有区域
     */
    @FormUrlEncoded
    @POST("basic/area/GetAllArea")
    l_2<BaseEntity> getAllAreas(@FieldMap Map<String, Object> params);

    /**
     * The atvert segment also appears in BasicDataRepository's advert list path; keep the two in
     * step if either changes.
     */
    @FormUrlEncoded
    @POST("basic/atvert/GetActive")
    l_2<BaseEntity> getActiveAdverts(@FieldMap Map<String, Object> params);

    /**
     * 获取电子券消费明细
     */
    @FormUrlEncoded
    @POST("user/electvoucher/UserOutLogs")
    l_2<BaseEntity> getOutLogs(@FieldMap Map<String, Object> params);

    /**
     * 验证预设问题答案是否正确
     */
    @FormUrlEncoded
    @POST("user/password/CheckPwdQuestion")
    l_2<BaseEntity> checkPasswordQuestion(@FieldMap Map<String, Object> params);

    /**
     * 获取默认预设问题
     */
    @FormUrlEncoded
    @POST("user/password/GetPwdQuestionDefault")
    l_2<BaseEntity> getDefaultPasswordQuestion(@FieldMap Map<String, Object> params);

    /**
     * 设置用户预设问题
     */
    @FormUrlEncoded
    @POST("user/password/SetPwdQuestion")
    l_2<BaseEntity> setPasswordQuestion(@FieldMap Map<String, Object> params);

    /**
     * 设置推送token
     */
    @POST("/api/msgPush/setToken")
    l_2<Object> setPushToken(@Body RequestBody params);
}
