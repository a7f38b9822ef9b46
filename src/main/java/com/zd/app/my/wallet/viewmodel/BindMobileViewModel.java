/*
 * Drives phone binding, email binding and several verification-code requests through the shared
 * UserApi instance, posting each outcome as an ApiResponse on the single event stream returned by
 * getData. Every request builds an ApiCallback tied to this view model. Its failure and error
 * overrides call the base handler first and then post the message, while success posts 1 with the
 * payload. Responses are tagged by a string key, and several methods share a key: bindMobile and
 * bindEmail, checkUnBindVerify and checkEmailVerify, and getRegistSmsVerify and getEmail. Because
 * of this, a response alone does not show which method of a pair produced it.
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

/**
 * 绑定、修改手机号
 */
public class BindMobileViewModel extends BaseViewModel {

    /**
     * Every method below posts to this one instance, so observers must filter by the tag string in
     * each ApiResponse.
     */
    public LiveBusData<ApiResponse> event = new LiveBusData<>();
    public final UserApi apiRepository = UserApi.getInstance();



    public BindMobileViewModel(@NonNull Application application) {
        super(application);
    }


    public void bindMobile(Map<String, String> params, boolean isLoading) {

        // params is passed as given, and isLoading goes to the callback constructor together with
        // this view model.
        apiRepository.bindMobile(params, new ApiCallback<Object>(this, isLoading) {
            @Override
            public void onFailure(String errorMsg, Object data, Throwable error) {
                // The base callback handles the failure before the message-only response is
                // posted.
                super.onFailure(errorMsg, data, error);
                event.postSingleData(new ApiResponse<>("bindMobile", errorMsg));
                Logger.log("mhj", " bindMobile ==> onFaile : " + errorMsg);
            }

            @Override
            public void onSuccess(Object data) {
                // If the payload is null on success, the post is skipped, so the observer receives
                // nothing for that call.
                if (data == null) return;
                event.postSingleData(new ApiResponse<>("bindMobile", 1, data));
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                event.postSingleData(new ApiResponse<>("bindMobile", t.getMessage()));
                Logger.log("mhj", " bindMobile ==> onError : " + t.getMessage());
            }
        });
    }


    // Results are posted under the "bindMobile" key as well.
    public void bindEmail(Map<String, String> params, boolean isLoading) {

        // This calls the email endpoint, but its outcomes are posted and logged with the same tag
        // text as bindMobile.
        apiRepository.bindEmail(params, new ApiCallback<Object>(this, isLoading) {
            @Override
            public void onFailure(String errorMsg, Object data, Throwable error) {
                super.onFailure(errorMsg, data, error);
                event.postSingleData(new ApiResponse<>("bindMobile", errorMsg));
                Logger.log("mhj", " bindMobile ==> onFaile : " + errorMsg);
            }

            @Override
            public void onSuccess(Object data) {
                if (data == null) return;
                event.postSingleData(new ApiResponse<>("bindMobile", 1, data));
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                event.postSingleData(new ApiResponse<>("bindMobile", t.getMessage()));
                Logger.log("mhj", " bindMobile ==> onError : " + t.getMessage());
            }
        });
    }
    

    public LiveBusData<ApiResponse> getData() {
        return event;
    }

    /**
     * 绑定手机号验证
     *
     * @param account
     * @param is_new
     * @param isLoading
     */
    public void getRegistSmsVerify(String account, int is_new, boolean isLoading) {

        // TreeMap orders the keys, so account always precedes is_new. With account abc and is_new
        // 1 the map becomes {account=abc, is_new=1}.
        Map<String, String> params = new TreeMap<>();
        params.put("account", account);
        params.put("is_new", "" + is_new);
        apiRepository.getMobileVerify(params, new ApiCallback<Boolean>(this, isLoading) {

            @Override
            public void onFailure(String errorMsg, Boolean data, Throwable error) {
                super.onFailure(errorMsg, data, error);
                // is_new is carried in all three responses so an observer can tell which flag the
                // result belongs to.
                event.postSingleData(new ApiResponse<>("getRegistSmsVerify", errorMsg, is_new));
                Logger.log("mhj", " getRegistSmsVerify ==> onFaile : " + errorMsg);
            }

            @Override
            public void onSuccess(Boolean data) {
                // Unlike the other success handlers, this one has no null check, so a null payload
                // is posted as the response data.
                event.postSingleData(new ApiResponse<>("getRegistSmsVerify", 1, data, is_new));
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                event.postSingleData(new ApiResponse<>("getRegistSmsVerify", t.getMessage(), is_new));
                Logger.log("mhj", " getRegistSmsVerify ==> onError : " + t.getMessage());
            }
        });
    }

    /**
     * 解绑验证
     *
     * @param param
     * @param isLoading
     */
    public void checkUnBindVerify(Map<String, String> param, boolean isLoading) {

        // param goes straight to checkSmsVerify. The caller builds the whole map, since this
        // method adds no keys.
        apiRepository.checkSmsVerify(param, new ApiCallback<Boolean>(this, isLoading) {

            @Override
            public void onFailure(String errorMsg, Boolean data, Throwable error) {
                super.onFailure(errorMsg, data, error);
                event.postSingleData(new ApiResponse<>("checkUnBindVerify", errorMsg));
                Logger.log("mhj", " checkUnBindVerify ==> onFaile : " + errorMsg);
            }

            @Override
            public void onSuccess(Boolean data) {
                // If the payload is null on success, no event is posted.
                if (data == null) return;
                event.postSingleData(new ApiResponse<>("checkUnBindVerify", 1, data));
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                event.postSingleData(new ApiResponse<>("checkUnBindVerify", t.getMessage()));
                Logger.log("mhj", " checkUnBindVerify ==> onError : " + t.getMessage());
            }
        });
    }


    /**
     * 查询邮箱修改验证码发送结果
     * @param param
     * @param isLoading
     */
    public void checkEmailVerify(Map<String, String> param, boolean isLoading) {

        // The map is passed unchanged to checkEmailVerify. Every response is tagged
        // checkUnBindVerify, the same as the method above.
        apiRepository.checkEmailVerify(param, new ApiCallback<Boolean>(this, isLoading) {

            @Override
            public void onFailure(String errorMsg, Boolean data, Throwable error) {
                super.onFailure(errorMsg, data, error);
                event.postSingleData(new ApiResponse<>("checkUnBindVerify", errorMsg));
                Logger.log("mhj", " checkUnBindVerify ==> onFaile : " + errorMsg);
            }

            @Override
            public void onSuccess(Boolean data) {
                // A null success payload posts nothing.
                if (data == null) return;
                event.postSingleData(new ApiResponse<>("checkUnBindVerify", 1, data));
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                event.postSingleData(new ApiResponse<>("checkUnBindVerify", t.getMessage()));
                Logger.log("mhj", " checkUnBindVerify ==> onError : " + t.getMessage());
            }
        });
    }

    
    /**
     * 绑定邮箱验证
     *
     * @param account
     * @param is_new
     * @param isLoading
     */
    public void getEmail(String account, int is_new, boolean isLoading) {

        // This builds the same sorted account and is_new map as getRegistSmsVerify, but sends it
        // to getEmailVerify.
        Map<String, String> params = new TreeMap<>();
        params.put("account", account);
        params.put("is_new", "" + is_new);
        apiRepository.getEmailVerify(params, new ApiCallback<Boolean>(this, isLoading) {

            @Override
            public void onFailure(String errorMsg, Boolean data, Throwable error) {
                super.onFailure(errorMsg, data, error);
                // The getRegistSmsVerify tag and the is_new echo match the phone request, so
                // observers handle both the same way.
                event.postSingleData(new ApiResponse<>("getRegistSmsVerify", errorMsg, is_new));
                Logger.log("mhj", " getRegistSmsVerify ==> onFaile : " + errorMsg);
            }

            @Override
            public void onSuccess(Boolean data) {
                // There is no null check here either, so a null payload is posted with is_new.
                event.postSingleData(new ApiResponse<>("getRegistSmsVerify", 1, data, is_new));
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                event.postSingleData(new ApiResponse<>("getRegistSmsVerify", t.getMessage(), is_new));
                Logger.log("mhj", " getRegistSmsVerify ==> onError : " + t.getMessage());
            }
        });
    }
}
