/*
 * Sends the three freight requests of AddLogisticsCost through the shared Repository. Each
 * publishes its onSuccess result to its own LiveData, which the activity observes. Each method
 * shares its name with a field. The methods named like getters start the requests, and the fields
 * of the same name carry the results. Only onSuccess is overridden, so this code posts values only
 * on success.
 */
package com.zd.app.merchants.ui.addlogisticscost;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.merchants.beans.LogisticsCostconfigBean;
import com.zd.app.mvvm.base.BaseViewModel;
import com.zd.app.data.Repository;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.Map;
import java.util.TreeMap;

public class AddLogisticsCostViewModel extends BaseViewModel {
    public Repository mRepository = Repository.getInstance();

    public MutableLiveData<Boolean> getAddYunFei = new MutableLiveData<>();
    public MutableLiveData<LogisticsCostconfigBean> getYunFeiConfig = new MutableLiveData<>();
    public MutableLiveData<Boolean> getUpdateYunFei = new MutableLiveData<>();

    public AddLogisticsCostViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Forwards the caller-built map unchanged; the Boolean from the response is what
     * AddLogisticsCost uses to decide whether to finish.
     */
    public void getAddYunFei(Map<String, String> params) {
        mRepository.addFreight(params, new ApiCallback<Boolean>(this,true) {

            @Override
            public void onSuccess(Boolean bean) {
                getAddYunFei.setValue(bean);
            }
        });
    }

    /**
     * Same as the add call but through updateFreight; the caller's map also contains the template
     * id.
     */
    public void getUpdateYunFei(Map<String, String> params) {
        mRepository.updateFreight(params, new ApiCallback<Boolean>(this,true) {

            @Override
            public void onSuccess(Boolean bean) {
                getUpdateYunFei.setValue(bean);
            }
        });
    }

    /**
     * Sends an empty parameter map; the config it returns supplies the freight types and their
     * default rows.
     */
    public void getYunFeiConfig() {
        TreeMap<String, String> params = new TreeMap<>();
        mRepository.getFreightConfig(params, new ApiCallback<LogisticsCostconfigBean>(this,true) {
            @Override
            public void onSuccess(LogisticsCostconfigBean bean) {
                getYunFeiConfig.setValue(bean);
            }
        });
    }
}
