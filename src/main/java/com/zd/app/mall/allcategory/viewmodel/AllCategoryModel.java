/*
 * A view model that hands category requests to MallApi and exposes the MallBusData object the API
 * writes results into. The same event instance is passed to getCategories and returned by getData,
 * so observers of getData receive whatever that call posts.
 */
package com.zd.app.mall.allcategory.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.api.MallBusData;
import com.zd.app.mvvm.base.BaseViewModel;

import app.mall.api.MallApi;
import core.shared.app.mall.entity.ApiResult;

public class AllCategoryModel extends BaseViewModel {
    public MallBusData<ApiResult> event = new MallBusData<>();

    public AllCategoryModel(@NonNull Application application) {
        super(application);
    }

    public void getAllCategory(String businessId, String parent_id){
        MallApi.getInstance().getCategories(businessId,parent_id,event);
    }

    public MallBusData<ApiResult> getData(){
        return event;
    }
}
