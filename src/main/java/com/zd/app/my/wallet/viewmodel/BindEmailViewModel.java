/*
 * Sends email-binding and verification-code requests through the shared UserApi instance and posts
 * each outcome as an ApiResponse on the event field. Each request builds an ApiCallback tied to
 * this view model. Its failure, success and error overrides tag the response with the request
 * name, so observers reached through getData can tell the two requests apart. The verification
 * request also carries its is_new value back in every response.
 */
package com.zd.app.my.wallet.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.base.extend.api.LiveBusData;
import com.zd.app.mvvm.base.BaseViewModel;

import app.core.base.module.model.response.ApiResponse;
import app.network.api.UserApi;
import app.common.core.net.http.rx.observer.ApiCallback;
import app.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class BindEmailViewModel extends BaseViewModel {

    /**
     * One stream carries every result of this view model, and getData returns this same instance.
     */
    public LiveBusData<ApiResponse> event = new LiveBusData<>();
    public final UserApi apiRepository = UserApi.getInstance();



    public BindEmailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 绑定、修改邮箱
     *
     * @param params
     * @param isLoading
     */
    public void bindEmail(Map<String, String> params, boolean isLoading) {

        // params is passed to the API unchanged, and isLoading goes to the callback constructor
        // along with this view model.
        apiRepository.bindEmail(params, new ApiCallback<Object>(this, isLoading) {
            @Override
            public void onFailure(String errorMsg, Object data, Throwable error) {
                // The base callback handles the failure first, and only then is the message posted
                // under the bindEmail tag.
                super.onFailure(errorMsg, data, error);
                event.postSingleData(new ApiResponse<>("bindEmail", errorMsg));
                Logger.log("mhj", " bindEmail ==> onFaile : " + errorMsg);
            }

            @Override
            public void onSuccess(Object data) {
                // If the payload is null on success, nothing is posted, so observers get no event
                // for that call.
                if (data == null) return;
                event.postSingleData(new ApiResponse<>("bindEmail", 1, data));
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                event.postSingleData(new ApiResponse<>("bindEmail", t.getMessage()));
                Logger.log("mhj", " bindEmail ==> onError : " + t.getMessage());
            }
        });
    }
    

    public LiveBusData<ApiResponse> getData() {
        return event;
    }

    /**
     * 绑定邮箱验证
     *
     * @param account
     * @param isCheck
     * @param isLoading
     */
    public void getRegistSmsVerify(String account, int isCheck, boolean isLoading) {

        // TreeMap keeps keys sorted, so account comes before is_new. For account abc and isCheck 0
        // the map is {account=abc, is_new=0}.
        Map<String, String> params = new TreeMap<>();
        params.put("account", account);
        params.put("is_new", "" + isCheck);
        // The request goes through getMobileVerify with the two-entry map built above.
        apiRepository.getMobileVerify(params, new ApiCallback<Boolean>(this, isLoading) {

            @Override
            public void onFailure(String errorMsg, Boolean data, Throwable error) {
                super.onFailure(errorMsg, data, error);
                // isCheck is echoed in the failure, success and error responses, so an observer
                // can match each result to the flag it sent.
                event.postSingleData(new ApiResponse<>("getRegistSmsVerify", errorMsg, isCheck));
                Logger.log("mhj", " getRegistSmsVerify ==> onFaile : " + errorMsg);
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data == null) return;
                event.postSingleData(new ApiResponse<>("getRegistSmsVerify", 1, data, isCheck));
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                event.postSingleData(new ApiResponse<>("getRegistSmsVerify", t.getMessage(), isCheck));
                Logger.log("mhj", " getRegistSmsVerify ==> onError : " + t.getMessage());
            }
        });
    }
}
