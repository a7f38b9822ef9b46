/*
 * Backs a pay-password screen with two requests, both sent through UserApi and delivered as
 * LiveData. One fetches the user's info into isSetPayPwd; the other submits a password reset into
 * resetPwdResult.
 */
package com.zd.app.my.reset_paw;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mvvm.base.BaseViewModel;
import com.zd.app.pojo.ResetPwdResultBean;

import app.network.api.UserApi;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.Map;
import java.util.TreeMap;

public class ResetPayPayViewModel extends BaseViewModel {
    public MutableLiveData<ResetPwdResultBean> resetPwdResult = new MutableLiveData<>();
    public UserApi apiRepository = UserApi.getInstance();
    public MutableLiveData<UserInfo> isSetPayPwd = new MutableLiveData<>();
    /**
     * Create the ViewModel.
     */
    public ResetPayPayViewModel(@NonNull Application application) {
        super(application);

    }

    public void checkIsSetPayPwd() {
        // Sends an empty parameter map and publishes the whole UserInfo, so the observer decides
        // from it whether a pay password exists.
        apiRepository.getUserInfo(new TreeMap<>(), new ApiCallback<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                isSetPayPwd.setValue(userInfo);
            }
        });
    }

    public void resetPwd(Map<String,Object> paramMap) {
        apiRepository.resetPwd(paramMap, new ApiCallback<ResetPwdResultBean>(this,true) {
            @Override
            public void onSuccess(ResetPwdResultBean resetPwdResultBean) {
                // Unlike the login view model, this drops a null body, so this method never
                // publishes a null value to resetPwdResult.
                if (resetPwdResultBean != null) {
                    resetPwdResult.setValue(resetPwdResultBean);
                }
            }
        });
    }
}
