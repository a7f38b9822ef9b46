/*
 * Wraps three MerchantRepository freight calls and puts each answer into its own LiveData for
 * LogisticsCost to observe. Each method passes the caller's map through unchanged.
 */
package com.zd.app.merchants.ui.logisticscost;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.base.model.http.bean.PageData;
import com.zd.app.merchants.beans.LogisticsCostListBean;
import com.zd.app.mvvm.base.BaseViewModel;

import lib.common.core.repository.MerchantRepository;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.Map;

/**
 * Runs the freight list, delete and detail requests for LogisticsCost. A failed list request posts
 * null; failed delete and detail requests leave their fields unchanged.
 */
public class LogisticsCostViewModel extends BaseViewModel {
    public MerchantRepository mRepository = MerchantRepository.getInstance();

    public LogisticsCostViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Holds the latest page of freight templates, or null after a failed list request;
     * LogisticsCost uses that null to roll back its page counter.
     */
    public MutableLiveData<PageData<LogisticsCostListBean>> yunfei = new MutableLiveData<>();
    /**
     * Holds the Boolean returned by the delete request as it arrives; LogisticsCost removes a row
     * only when it is TRUE.
     */
    public MutableLiveData<Boolean> del = new MutableLiveData<>();
    /**
     * Holds the detail of one template; when it arrives, LogisticsCost opens the editor with it.
     */
    public MutableLiveData<LogisticsCostListBean> getYunFeiInfo = new MutableLiveData<>();

    public void getYunFeiData(Map<String, String> map) {
        mRepository.getFreightList(map, new ApiCallback<PageData<LogisticsCostListBean>>(this, true) {
            @Override
            public void onSuccess(PageData<LogisticsCostListBean> pageData) {
                yunfei.setValue(pageData);
            }

            @Override
            public void onFailure(String info, PageData<LogisticsCostListBean> pageData, Throwable throwable) {
                // The inherited failure handling runs first, then null is posted so that observers
                // still receive a value for the failed request.
                super.onFailure(info, pageData, throwable);
                yunfei.setValue(null);
            }
        });
    }

    public void delYunFei(Map<String, String> map) {
        mRepository.deleteFreight(map, new ApiCallback<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean deleted) {
                del.setValue(deleted);
            }
        });
    }

    public void getYunFeiInfo(Map<String, String> map) {
        mRepository.getFreightInfo(map, new ApiCallback<LogisticsCostListBean>(this, true) {
            @Override
            public void onSuccess(LogisticsCostListBean freight) {
                getYunFeiInfo.setValue(freight);
            }
        });
    }

}
