/*
 * Fetches one page of quick-pay records, always with the pay flag "1", and publishes the response
 * in quickPayRecordResult. Success delivers the parsed RapidPayBean; failure runs the base
 * callback's handling and then delivers null, so an observer can tell the two cases apart.
 */
package com.zd.app.my.quickpayrecord.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.mvvm.base.BaseViewModel;
import com.zd.app.my.beans.RapidPayBean;

import app.network.api.UserApi;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.HashMap;
import java.util.Map;

public class QuickPayRecordModel extends BaseViewModel {

    public QuickPayRecordModel(@NonNull Application application) {
        super(application);
    }

    public final UserApi apiRepository = UserApi.getInstance();
    public MutableLiveData<RapidPayBean> quickPayRecordResult = new MutableLiveData<>();

    /**
     * page is the screen's page counter as a string, starting at 1; isShowDialog is passed to
     * ApiCallback along with this view model.
     */
    public void getQuickPayRecord(String page, boolean isShowDialog) {
        Map map = new HashMap();
        map.put("pay", "1");
        map.put("page", page);
        apiRepository.getQuickOrderList(map, new ApiCallback<RapidPayBean>(this, isShowDialog) {
            @Override
            public void onSuccess(RapidPayBean result) {
                quickPayRecordResult.setValue(result);
            }

            @Override
            public void onFailure(String info, RapidPayBean data, Throwable throwable) {
                super.onFailure(info, data, throwable);
                // A failed page is passed on as null, so the screen steps its page back.
                quickPayRecordResult.setValue(null);
            }
        });
    }
}
