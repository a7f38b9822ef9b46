/*
 * Loads agreement text of a given type through the shared CommonApiRepository and publishes it in
 * xieyiLiveData for observers. getXieYi starts the request, and its success callback puts the
 * returned string into the LiveData. No value is set when the request fails.
 */
package com.zd.app.my.agreement;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.mvvm.base.BaseViewModel;

import common.lib.app.mvvm.data.repository.CommonApiRepository;
import app.common.core.net.http.rx.observer.ApiCallback;

public class AgreementViewModel extends BaseViewModel {

    public CommonApiRepository commonApiRepository = null;
    /**
     * Holds the most recently fetched agreement text and is empty until the first successful
     * fetch.
     */
    public MutableLiveData<String> xieyiLiveData;
    public AgreementViewModel(@NonNull Application application) {
        super(application);
        commonApiRepository = CommonApiRepository.getInstance();
        xieyiLiveData = new MutableLiveData<>();
    }

    public void getXieYi(String type){
        commonApiRepository.fetchAgreement(type,new ApiCallback<String>(this, true) {
            @Override
            public void onSuccess(String data) {
                // setValue delivers the text straight to active observers and replaces any earlier
                // value.
                xieyiLiveData.setValue(data);
            }
        });
    }
}
