/*
 * Carries the notice-detail result to the activity: getNoticeDetail hands the id and the shared
 * event object to MallApi, and the activity observes that same object through getData.
 */
package com.zd.app.my.noticeweb.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.api.MallBusData;
import com.zd.app.mvvm.base.BaseViewModel;

import app.mall.api.MallApi;
import core.shared.app.mall.entity.ApiResult;

public class NoticeDetailWebModel extends BaseViewModel {
    public MallBusData<ApiResult> event=new MallBusData<>();
    public NoticeDetailWebModel(@NonNull Application application) {
        super(application);

    }
    public MallBusData<ApiResult> getData(){
        return event;
    }

    public void getNoticeDetail(String id){
        MallApi.getInstance().getNoticeDetail(id,event);
    }
}
