/*
 * Fetches five kinds of merchant-home data through two repositories and puts each result into its
 * own LiveData for the screen to observe. Each public method starts one request with its own
 * callback and writes only its own field, so the calls share no state beyond the repositories and
 * need no set order. Only getShopData takes parameters from the caller; the rest send an empty
 * TreeMap. Two requests, getShopInfo and getZenmeLixInfo, override onFailure; the other three
 * leave failures to ApiCallback.
 */
package com.zd.app.merchants.ui.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.im.pojo.UserInfo;
import com.zd.app.merchants.beans.EnterInfoBean;
import com.zd.app.merchants.beans.OperationReportBean;
import com.zd.app.merchants.beans.StoreSettingsBean;
import com.zd.app.mvvm.base.BaseViewModel;

import lib.common.core.repository.MerchantRepository;
import lib.common.core.repository.OfflineRepository;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.Map;
import java.util.TreeMap;

public class BusinessViewModel extends BaseViewModel {
    /**
     * Both repositories are obtained through getInstance when the view model is constructed, and
     * every request method below goes through one of them.
     */
    public MerchantRepository mRepository = MerchantRepository.getInstance();
    public OfflineRepository mOfflineRepository = OfflineRepository.getInstance();

    public BusinessViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each LiveData below holds the latest successful result of one request; nothing in this class
     * clears them, so a later observer gets the last stored value.
     */
    public MutableLiveData<EnterInfoBean> shopinfo = new MutableLiveData<>();
    public MutableLiveData<EnterInfoBean> getZenmeLixInfo = new MutableLiveData<>();
    public MutableLiveData<UserInfo> userinfo = new MutableLiveData<>();
    public MutableLiveData<StoreSettingsBean> shopdata = new MutableLiveData<>();
    public MutableLiveData<OperationReportBean> shopmaininfo = new MutableLiveData<>();

    /**
     * Sends no parameters; the shop's EnterInfoBean is written to shopinfo.
     */
    public void getShopInfo() {
        mRepository.getShopInfo(new TreeMap(), new ApiCallback<EnterInfoBean>(this, true) {
            @Override
            public void onSuccess(EnterInfoBean enterInfoBean) {
                shopinfo.setValue(enterInfoBean);
            }

            // Errors are deliberately ignored for this request
            @Override
            public void onFailure(String message, EnterInfoBean enterInfoBean, Throwable throwable) {
            }
        });
    }

    public void getZenmeLixInfo() {
        // The result goes into the LiveData field that shares this method's name,
        // getZenmeLixInfo.
        mOfflineRepository.getZenmeLixInfo(new TreeMap(), new ApiCallback<EnterInfoBean>(this, true) {
            @Override
            public void onSuccess(EnterInfoBean enterInfoBean) {
                getZenmeLixInfo.setValue(enterInfoBean);
            }

            // Errors are deliberately ignored for this request
            @Override
            public void onFailure(String message, EnterInfoBean enterInfoBean, Throwable throwable) {
            }
        });
    }


    /**
     * There is no onFailure override, so a failed request leaves userinfo at its previous value.
     */
    public void getUserInfo() {
        mRepository.getUserInfo(new TreeMap(), new ApiCallback<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                userinfo.setValue(userInfo);
            }
        });
    }

    /**
     * The map goes to getStoreSettings unchanged, so the caller sets every request parameter.
     */
    public void getShopData(Map map) {
        mRepository.getStoreSettings(map, new ApiCallback<StoreSettingsBean>(this, true) {
            @Override
            public void onSuccess(StoreSettingsBean storeSettings) {
                shopdata.setValue(storeSettings);
            }
        });
    }

    /**
     * Only a successful response writes shopmaininfo, as with getUserInfo.
     */
    public void getShopMainInfo() {
        mRepository.getOperationReport(new TreeMap(), new ApiCallback<OperationReportBean>(this, true) {
            @Override
            public void onSuccess(OperationReportBean report) {
                shopmaininfo.setValue(report);
            }
        });
    }

}
