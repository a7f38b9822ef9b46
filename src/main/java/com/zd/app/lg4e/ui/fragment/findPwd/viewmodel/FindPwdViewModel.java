/*
 * Sends three requests about a mobile number (whether it is registered, sending a verification
 * code, checking that code) and reports every outcome through one shared event stream. Each method
 * builds a fresh parameter map and hands it to UserApi with an ApiCallback bound to this
 * ViewModel. It then posts an ApiResponse tagged with its own name, so observers of getData tell
 * results apart by that tag. Failures carry only a message, and successes carry the code 1 with
 * the Boolean result.
 */
package com.zd.app.lg4e.ui.fragment.findPwd.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.base.extend.api.LiveBusData;
import com.zd.app.mvvm.base.BaseViewModel;

import app.network.api.UserApi;
import app.core.base.module.model.response.ApiResponse;
import app.common.core.net.http.rx.observer.ApiCallback;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class FindPwdViewModel extends BaseViewModel {

    /**
     * Single channel shared by all three requests; getData returns this same instance.
     */
    public LiveBusData<ApiResponse> event = new LiveBusData<>();
    public final UserApi apiRepository;

    public FindPwdViewModel(@NonNull Application application) {
        super(application);
        this.apiRepository = UserApi.getInstance();
    }

    /**
     * Only the mobile key is sent; isShowLoading goes straight to the callback's constructor.
     */
    public void checkMobile(final String mobile, boolean isShowLoading){
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        apiRepository.checkMobileExist(map, new ApiCallback<Boolean>(this,isShowLoading) {

            @Override
            public void onError(Throwable throwable) {
                // Base handling runs first, then the error text is posted under the checkMobile
                // tag, in the same shape onFailure uses, so observers see network errors and
                // server rejections alike.
                super.onError(throwable);
                event.postSingleData(new ApiResponse<>("checkMobile", throwable.getMessage()));
                Logger.debug("mhj", " checkMobile ==> onError : "+throwable.getMessage());
            }

            @Override
            public void onFailure(String message, Boolean data, Throwable throwable) {
                super.onFailure(message, data, throwable);
                event.postSingleData(new ApiResponse<>("checkMobile", message));
                Logger.debug("mhj", " checkMobile ==> onFaile : "+message);
            }

            @Override
            public void onSuccess(Boolean result) {
                // A null result posts nothing, so an observer waiting on checkMobile gets no event
                // at all in that case.
                if (result == null) return;
                event.postSingleData(new ApiResponse<>("checkMobile", 1, result));
            }
        });
    }

    public LiveBusData<ApiResponse> getData() {
        return event;
    }

    /**
     * type is forwarded unchanged next to the mobile.
     */
    public void getVerifyCode(String mobile, String type, boolean isShowLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        apiRepository.getMobileVerify(map, new ApiCallback<Boolean>(this, isShowLoading) {

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                event.postSingleData(new ApiResponse<>("getVerifyCode", throwable.getMessage()));
                Logger.debug("mhj", " getVerify ==> onError : "+throwable.getMessage());
            }
            @Override
            public void onFailure(String message, Boolean data, Throwable throwable) {
                super.onFailure(message, data, throwable);
                event.postSingleData(new ApiResponse<>("getVerifyCode", message));
                Logger.debug("mhj", " getVerify ==> onFaile : "+message);
            }


            @Override
            public void onSuccess(Boolean result) {
                // As in checkMobile, a null Boolean is dropped without any event.
                if (result == null) return;
                event.postSingleData(new ApiResponse<>("getVerifyCode",1, result));
            }
        });
    }

    public void verifyCode(String mobile, String verifyCode, boolean isShowLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The code is sent under the key verify.
        map.put("verify", verifyCode);
        apiRepository.checkMobileVerify(map, new ApiCallback<Boolean>(this, isShowLoading) {

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                event.postSingleData(new ApiResponse<>("verifyCode", throwable.getMessage()));
                Logger.debug("mhj", " verifyCode ==> onError : "+throwable.getMessage());
            }
            @Override
            public void onFailure(String message, Boolean data, Throwable throwable) {
                super.onFailure(message, data, throwable);
                event.postSingleData(new ApiResponse<>("verifyCode", message));
                Logger.debug("mhj", " verifyCode ==> onFaile : "+message);
            }

            @Override
            public void onSuccess(Boolean s) {
                // A null result again posts nothing; otherwise the verifyCode tag is posted with
                // code 1.
                if (s == null) return;
                event.postSingleData(new ApiResponse<>("verifyCode",1, s));
            }
        });
    }

}
