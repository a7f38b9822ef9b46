/*
 * Loads three data sets for the me page: user info, order status counts and current logistics.
 * Each result is posted into the caller's MeBusData as an ApiResult tagged userinfo, orderinfo or
 * logistics, so one consumer can tell the three apart. Success goes through postData with code 1
 * and the parsed data. Failure and error go through postSingleData and carry only a message. The
 * class is a lazily created shared instance, built in the same double-checked way as the other
 * request classes.
 */
package app.me.data;

import com.zd.app.base.fragment.me.api.MeBusData;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.my.beans.MeLogisticsBean;

import core.shared.app.mall.entity.ApiResult;
import app.base.http.BaseApi;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * me主页数据获取请求
 */
public class MeDataRequest extends BaseApi{

    /**
     * Volatile so that the double-checked getInstance never exposes a partly built instance.
     */
    public static volatile MeDataRequest instance;

    public static MeDataRequest getInstance() {
        if (instance == null) {
            synchronized (MeDataRequest.class) {
                if (instance == null) {
                    instance = new MeDataRequest();
                }
            }
        }
        return instance;
    }

    public void loadUserInfo(MeBusData<ApiResult> data){
        String url = "user/user/getUserInfo";
        // The request sends an empty map, and the caller passes no user identifier.
        Map<String, Object> params = new HashMap<>();
        ApiCallback apiCallback = new ApiCallback<UserInfo>(null) {
            @Override
            public void onSuccess(UserInfo resultData) {
                // The "userinfo" tag separates this result from the order and logistics results
                // that are posted into the same MeBusData.
                data.postData(new ApiResult<UserInfo>("userinfo", 1, resultData));
            }

            @Override
            public void onFailure(String message, UserInfo resultData, Throwable e) {
                // A failure posts through postSingleData and keeps only the message, so any
                // resultData the server returned is dropped.
                data.postSingleData(new ApiResult<UserInfo>("userinfo", message));
            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null, so consumers may receive an ApiResult whose message
                // is null.
                data.postSingleData(new ApiResult<UserInfo>("userinfo", e.getMessage()));
            }
        };
        request(url, params, apiCallback);
    }

    public void loadOrderStatusCount(MeBusData<ApiResult> data, String status){
        String url = "buyer/order/GetStatusCount";
        Map<String, Object> params = new HashMap<>();
        // status is put into the map unchanged, so the caller decides which status group is
        // counted.
        params.put("status", status);
        ApiCallback apiCallback = new ApiCallback<List<Number>>(null) {
            @Override
            public void onSuccess(List<Number> resultData) {
                // Counts arrive as a List of Number, so consumers must convert them, for example
                // with intValue, before comparing.
                data.postData(new ApiResult<List<Number>>("orderinfo", 1, resultData));
            }

            @Override
            public void onFailure(String message, List<Number> resultData, Throwable e) {
                data.postSingleData(new ApiResult<List<Number>>("orderinfo", message));
            }

            @Override
            public void onError(Throwable e) {
                data.postSingleData(new ApiResult<List<Number>>("orderinfo", e.getMessage()));
            }
        };
        request(url, params, apiCallback);
    }

    public void loadLogistics(MeBusData<ApiResult> data){
        // Like loadUserInfo, this sends an empty parameter map and tags its results "logistics".
        String url = "buyer/order/ExpressCur";
        Map<String, Object> params = new HashMap<>();
        ApiCallback apiCallback = new ApiCallback<List<MeLogisticsBean>>(null) {
            @Override
            public void onSuccess(List<MeLogisticsBean> resultData) {
                data.postData(new ApiResult<List<MeLogisticsBean>>("logistics", 1, resultData));
            }

            @Override
            public void onFailure(String message, List<MeLogisticsBean> resultData, Throwable e) {
                data.postSingleData(new ApiResult<List<MeLogisticsBean>>("logistics", message));
            }

            @Override
            public void onError(Throwable e) {
                data.postSingleData(new ApiResult<List<MeLogisticsBean>>("logistics", e.getMessage()));
            }
        };
        request(url, params, apiCallback);
    }

}
