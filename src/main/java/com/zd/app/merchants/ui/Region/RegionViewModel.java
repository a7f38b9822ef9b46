package com.zd.app.merchants.ui.Region;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.merchants.beans.RegionBean;
import com.zd.app.mvvm.base.BaseViewModel;
import com.zd.app.data.Repository;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.List;
import java.util.TreeMap;

public class RegionViewModel extends BaseViewModel {
    public Repository mRepository = Repository.getInstance();

    public MutableLiveData<List<RegionBean>> getDaQu = new MutableLiveData<>();

    public RegionViewModel(@NonNull Application application) {
        super(application);
    }

    public void getDaQu() {
        TreeMap<String, String> params = new TreeMap<>();
        // Only onSuccess is overridden here, so this code posts a value only when the request
        // succeeds.
        mRepository.getRegionList(params, new ApiCallback<List<RegionBean>>(this,true) {
            @Override
            public void onSuccess(List<RegionBean> bean) {
                getDaQu.setValue(bean);
            }
        });
    }
}
