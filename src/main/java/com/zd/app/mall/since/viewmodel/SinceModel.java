/*
 * Holds one event bus and turns getZiTi into a MallApi getPickupInfo request whose result is
 * posted to that bus. Since observes the bus through getData.
 */
package com.zd.app.mall.since.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.api.MallBusData;
import com.zd.app.mvvm.base.BaseViewModel;

import app.mall.api.MallApi;
import core.shared.app.mall.entity.ApiResult;

public class SinceModel extends BaseViewModel {

    public MallBusData<ApiResult> event = new MallBusData<>();

    public MallBusData<ApiResult> getData() {
        return event;
    }

    public SinceModel(@NonNull Application application) {
        super(application);
    }


    public void getZiTi(String addr, String ids, String num, String suid, String duid) {
        MallApi.getInstance().getPickupInfo(addr, ids, num, suid, duid, event);
    }
}
