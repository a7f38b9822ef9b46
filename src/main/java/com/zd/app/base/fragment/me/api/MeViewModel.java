/*
 * Creates one MeBusData with the view model and passes it to every MeDataRequest load call, so
 * order counts, logistics and user info all arrive on the same stream that getData returns.
 */
package com.zd.app.base.fragment.me.api;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.mvvm.base.BaseViewModel;

import app.me.data.MeDataRequest;
import core.shared.app.mall.entity.ApiResult;

public class MeViewModel extends BaseViewModel {

  public MeBusData<ApiResult> event;

  public MeViewModel(@NonNull Application application) {
    super(application);
    event = new MeBusData<>();
  }

  public MeBusData<ApiResult> getData(){
    return event;
  }

  public void getOrderNum(@NonNull String orderstatus) {
    MeDataRequest.getInstance().loadOrderStatusCount(event, orderstatus);
  }

  public void getLogistics() {
    MeDataRequest.getInstance().loadLogistics(event);
  }

  public void getUserinfo() {
    MeDataRequest.getInstance().loadUserInfo(event);
  }

}
