/*
 * Declares Retrofit endpoints for managing delivery addresses, plus one for updating user info and
 * one for changing the password. Every method sends the entries of its map as form-urlencoded
 * fields in a POST to a path relative to the Retrofit base URL. It returns an RxJava Observable of
 * the server's Result wrapper. Only getAddressList and editPassword declare a typed payload, a
 * list of Address and a Guid respectively. The delete, update, set-default, insert and user-info
 * calls return a raw Result.
 */
package app.net.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.pojo.Address;
import com.zd.app.pojo.Guid;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddressApi {

    /**
     * 删除收货地址
     */
    @POST("user/address/delete")
    @FormUrlEncoded
    Observable<Result> deleteAddress(@FieldMap Map<String, Object> params);


    /**
     * 根据用户提交的信息来更新用户的信息
     */
    @POST("user/user/SetUserInfo")
    @FormUrlEncoded
    Observable<Result> setUserInfo(@FieldMap Map<String, Object> params);

    /**
     * 更新收货地址
     */
    @POST("user/address/update")
    @FormUrlEncoded
    Observable<Result> updateAddress(@FieldMap Map<String, Object> params);

    /**
     * 获取收货地址列表
     */
    @POST("user/address/lists")
    @FormUrlEncoded
    Observable<Result<List<Address>>> getAddressList(@FieldMap Map<String, Object> params);

    /**
     * 设置默认的收货地址
     */
    @POST("user/address/setDefault")
    @FormUrlEncoded
    Observable<Result> setDefaultAddress(@FieldMap Map<String, Object> params);

    /**
     * 修改密码
     */
    @POST("user/password/editPwd")
    @FormUrlEncoded
    Observable<Result<Guid>> editPassword(@FieldMap Map<String, Object> params);

    /**
     * 添加收货地址
     */
    @POST("user/address/insert")
    @FormUrlEncoded
    Observable<Result> insertAddress(@FieldMap Map<String, Object> params);

}
