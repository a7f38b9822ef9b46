package com.zd.app.base.fragment.mall.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.api.MallBusData;
import com.zd.app.mvvm.base.BaseViewModel;

import app.mall.api.MallApi;
import core.shared.app.mall.entity.ApiResult;

/**
 * Mall home data: every request posts to one stream, told apart by ApiResult.key.
 */
public class MallHomeViewModel extends BaseViewModel {
    public MallBusData<ApiResult> event = new MallBusData<>();

    public MallHomeViewModel(@NonNull Application application) {
        super(application);
    }

    public MallBusData<ApiResult> getData() {
        return event;
    }

    /**
     * Requests the rows the home page shows: banner adverts, menu, notices and zone products.
     */
    public void initData() {
        MallApi.getInstance().getBanners(event);
        MallApi.getInstance().getMallMenu(event);
        MallApi.getInstance().getNotices(event);
        MallApi.getInstance().getZhuanQuProducts(event);
    }
}
