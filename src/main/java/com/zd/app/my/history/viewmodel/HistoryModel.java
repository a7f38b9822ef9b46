/*
 * Thin view model that sends history list and delete requests through MallApi, with both writing
 * their ApiResult into the one event stream that getData hands to the screen.
 */
package com.zd.app.my.history.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.api.MallBusData;
import com.zd.app.mvvm.base.BaseViewModel;

import core.shared.app.mall.entity.ApiResult;
import app.mall.api.MallApi;

public class HistoryModel extends BaseViewModel {

    public MallBusData<ApiResult> event = new MallBusData<ApiResult>();

    public HistoryModel(@NonNull Application application) {
        super(application);
    }


    public void getHistoryList(String plate) {
        MallApi.getInstance().getHistoryList(plate, event);
    }

    public void delHistoryById(String plate) {
        MallApi.getInstance().deleteHistory(plate, event);
    }

    public MallBusData<ApiResult> getData() {
        return event;
    }
}
