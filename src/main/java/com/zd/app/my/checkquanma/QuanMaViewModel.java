/*
 * Sends ticket lookup and ticket use requests through the shared FavoriteTicketRequest instance,
 * and hands each successful result to its own LiveData for QuanMaInfoActivity to observe.
 */
package com.zd.app.my.checkquanma;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.mall.bean.QuanMaInfoBean;
import com.zd.app.mvvm.base.BaseViewModel;

import app.mall.api.FavoriteTicketRequest;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.HashMap;
import java.util.Map;

public class QuanMaViewModel extends BaseViewModel {

    public MutableLiveData<QuanMaInfoBean> tickInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<Object> useTickResultLiveData = new MutableLiveData<>();
    /**
     * Taken from the singleton accessor in the constructor, so every instance of this view model
     * uses the same request object.
     */
    public FavoriteTicketRequest mRepository;

    public QuanMaViewModel(@NonNull Application application) {
        super(application);
        mRepository = FavoriteTicketRequest.getInstance();
    }

    public void getTickInfo(String tickNO) {
        Map<String, String> params = new HashMap<>();
        // Both requests send only the ticket number, under the key ticket_no.
        params.put("ticket_no", tickNO);
        mRepository.getTicketInfo(params, new ApiCallback<QuanMaInfoBean>(this, true) {
            @Override
            public void onSuccess(QuanMaInfoBean result) {
                // Only onSuccess posts here, so observers get no value from this class when a
                // lookup fails.
                tickInfoLiveData.setValue(result);
            }
        });
    }

    public void useTickInfo(String tickNO) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket_no", tickNO);
        mRepository.useTicket(params, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object result) {
                // The body of the use response is passed on untouched, because the observer only
                // checks that a value arrived.
                useTickResultLiveData.setValue(result);
            }
        });
    }
}
