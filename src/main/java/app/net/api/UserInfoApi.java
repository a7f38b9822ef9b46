/*
 * Declares a single Retrofit call that posts form fields to user/user/getUserInfo and returns a
 * UserInfo payload, the same path and type as UserApi.getUserInfo.
 */
package app.net.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.pojo.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserInfoApi {
    /**
     * 根据用户的 token 获取用户的信息
     */
    @POST("user/user/getUserInfo")
    @FormUrlEncoded
    Observable<Result<UserInfo>> getUserInfo(@FieldMap Map<String, Object> params);



}
