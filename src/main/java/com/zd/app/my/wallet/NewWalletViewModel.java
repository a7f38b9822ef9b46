/*
 * Fetches the current user's info and the wallet data through the shared UserApi instance and
 * publishes each result into a MutableLiveData for the screen to observe. The three user-info
 * methods send the same request with an empty TreeMap and differ only in which LiveData receives
 * the reply, so an observer can tell which action triggered the fetch. The callbacks override only
 * onSuccess, so these LiveData change only when a request succeeds.
 */
package com.zd.app.my.wallet;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mvvm.base.BaseViewModel;
import com.zd.app.pojo.WalletInfo;

import app.common.core.net.http.rx.observer.ApiCallback;
import app.network.api.UserApi;

import java.util.Map;
import java.util.TreeMap;

/**
 * 钱包页面视图模型
 */
public class NewWalletViewModel extends BaseViewModel {

    public UserApi mRepository = UserApi.getInstance();
    /**
     * There is one LiveData per caller intent, so a reply for one action does not fire observers
     * waiting on another.
     */
    public MutableLiveData<UserInfo> getUserInfoResultForTixian = new MutableLiveData<>();
    public MutableLiveData<UserInfo> getUserInfoResultForZhuanzhang = new MutableLiveData<>();
    public MutableLiveData<UserInfo> getUserInfoResult = new MutableLiveData<>();
    public MutableLiveData<WalletInfo> getWalletInfoResult = new MutableLiveData<>();

    public NewWalletViewModel(@NonNull Application application) {
        super(application);
    }

    public void getUserInfo() {

        Map map = new TreeMap<>();
        // setValue is LiveData's main-thread setter, so this relies on ApiCallback delivering
        // onSuccess on the main thread.
        mRepository.getSelfUserInfo(map, new ApiCallback<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo info) {
                getUserInfoResult.setValue(info);
            }
        });
    }

    public void getUserInfoForTixian() {

        Map map = new TreeMap<>();
        mRepository.getSelfUserInfo(map, new ApiCallback<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo info) {
                getUserInfoResultForTixian.setValue(info);
            }
        });
    }

    public void getUserInfoForZhuanzhang() {

        Map map = new TreeMap<>();
        mRepository.getSelfUserInfo(map, new ApiCallback<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo info) {
                getUserInfoResultForZhuanzhang.setValue(info);
            }
        });
    }

    public void getWalletInfo(Map map) {
        Map params = new TreeMap<>();
        // The reply lands in getWalletInfoResult, and only when the request succeeds.
        mRepository.getWallet(params, new ApiCallback<WalletInfo>(this, true) {
            @Override
            public void onSuccess(WalletInfo info) {
                getWalletInfoResult.setValue(info);
            }
        });
    }

}
