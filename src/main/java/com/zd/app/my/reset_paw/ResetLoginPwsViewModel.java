/*
 * Sends a login-password change request through UserApi and publishes the server's result in
 * resetResult for the screen to observe.
 */
package com.zd.app.my.reset_paw;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.mvvm.base.BaseViewModel;
import com.zd.app.pojo.ResetPwdResultBean;

import app.network.api.UserApi;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.Map;

public class ResetLoginPwsViewModel extends BaseViewModel {
    public MutableLiveData<ResetPwdResultBean> resetResult = new MutableLiveData<>();
    public UserApi apiRepository = UserApi.getInstance();
    /**
     * Create the ViewModel.
     */
    public ResetLoginPwsViewModel(@NonNull Application application) {
        super(application);
    }


    public void resetPwd(Map<String, Object> pwdMap) {
        // Only the success path writes resetResult here, and the body is stored as received, null
        // included. The view model and the true flag are handed to ApiCallback.
        apiRepository.editPwd(pwdMap,new ApiCallback<ResetPwdResultBean>(this,true) {
            @Override
            public void onSuccess(ResetPwdResultBean resetPwdResultBean) {
                resetResult.setValue(resetPwdResultBean);
            }

        });
    }
}
