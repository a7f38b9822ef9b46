/*
 * Wraps the social-account requests of UserApi: the bound-status list, third-party account info,
 * unbind, and bind. Every outcome is posted to one LiveBusData as an ApiResponse tagged with the
 * method name. A success carries 1 plus the data, and an error or failure carries the message, so
 * observers of getData must tell results apart by tag. A null success body posts nothing, leaving
 * that call without any reply event.
 */
package com.zd.app.my.wallet.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.base.extend.api.LiveBusData;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.mvvm.base.BaseViewModel;
import com.zd.app.pojo.BindStatus;

import app.util.Logger;
import app.core.base.module.model.response.ApiResponse;
import app.common.core.net.http.rx.observer.ApiCallback;
import app.network.api.UserApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindAccountViewModel  extends BaseViewModel {

    /**
     * All four requests share this stream, and overlapping replies arrive in completion order.
     */
    public LiveBusData<ApiResponse> event = new LiveBusData<>();
    public final UserApi apiRepository = UserApi.getInstance();
    public BindAccountViewModel(@NonNull Application application) {
        super(application);
    }





    public void getBindStatus( final boolean showDialog){
        Map params = new HashMap<>();
        // No parameters are sent. An empty list is still posted, but a null one is not.
        apiRepository.getSocialBindList(params, new ApiCallback<List<BindStatus>>(this, showDialog) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                event.postSingleData(new ApiResponse("getBindStatus", e.getMessage()));
                Logger.log("devtag", " getBindStatus ==> onError : " + e.getMessage());
            }

            @Override
            public void onFailure(String msg, List<BindStatus> response, Throwable throwable) {
                super.onFailure(msg, response, throwable);
                event.postSingleData(new ApiResponse("getBindStatus", msg));
                Logger.log("devtag", " getBindStatus ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(List<BindStatus> data) {
                if (data == null) {
                    return;
                }

                event.postSingleData(new ApiResponse("getBindStatus", 1, data));
            }
        });
    }

    /**
     * 获取第三方信息
     */
    public void getThirdPartyInfo(Map<String, String> params, final boolean showDialog) {
        // The caller's map is passed to the request unchanged, so the caller alone decides which
        // keys are sent.
        apiRepository.getBindInfo(params, new ApiCallback<Account>(this, showDialog) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                event.postSingleData(new ApiResponse("getThirdPartyInfo", e.getMessage()));
                Logger.log("devtag", " getThirdPartyInfo ==> onError : " + e.getMessage());
            }

            @Override
            public void onFailure(String msg, Account response, Throwable throwable) {
                super.onFailure(msg, response, throwable);
                event.postSingleData(new ApiResponse("getThirdPartyInfo", msg));
                Logger.log("devtag", " getThirdPartyInfo ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(Account data) {
                if (data == null) {
                    return;
                }

                event.postSingleData(new ApiResponse("getThirdPartyInfo", 1, data));
            }
        });
    }

    /**
     * type is the only parameter sent. Observers must match the posted tag string
     * gOUnBindThirdLogin exactly as written.
     */
    public void gOUnBindThirdLogin(String type,boolean showDialog) {
        Map params = new HashMap<>();
        params.put("type", type);
        apiRepository.unbindUser(params, new ApiCallback<Object>(this, showDialog) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                event.postSingleData(new ApiResponse("gOUnBindThirdLogin", e.getMessage()));
                Logger.log("devtag", " gOUnBindThirdLogin ==> onError : " + e.getMessage());
            }

            @Override
            public void onFailure(String msg, Object response, Throwable throwable) {
                super.onFailure(msg, response, throwable);
                event.postSingleData(new ApiResponse("gOUnBindThirdLogin", msg));
                Logger.log("devtag", " gOUnBindThirdLogin ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    return;
                }

                event.postSingleData(new ApiResponse("gOUnBindThirdLogin", 1, data));
            }
        });
    }

    /**
     * 绑定第三方
     */
    public void bindUser(Map<String, String> params, final boolean showDialog) {
        // The reply is a Boolean. A false result is still posted as success data with 1, and only
        // a null body is dropped.
        apiRepository.bindSocial(params, new ApiCallback<Boolean>(this, showDialog) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                event.postSingleData(new ApiResponse("bindUser", e.getMessage()));
                Logger.log("devtag", " bindUser ==> onError : " + e.getMessage());
            }

            @Override
            public void onFailure(String msg, Boolean response, Throwable throwable) {
                super.onFailure(msg, response, throwable);
                event.postSingleData(new ApiResponse("bindUser", msg));
                Logger.log("devtag", " bindUser ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data == null) {
                    return;
                }

                event.postSingleData(new ApiResponse("bindUser", 1, data));
            }
        });
    }

    /**
     * This returns the same event object that every request posts to.
     */
    public LiveBusData<ApiResponse> getData() {
        return event;
    }

}
