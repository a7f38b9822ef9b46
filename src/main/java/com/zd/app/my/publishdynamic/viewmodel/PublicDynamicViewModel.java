/*
 * Collects the nine fields of a new post into one request map and sends it through the shared
 * UserApi instance. The Boolean handed to the success callback is pushed into
 * publishDynamicLiveData, which a screen observes to react to the outcome.
 */
package com.zd.app.my.publishdynamic.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.mvvm.base.BaseViewModel;

import app.network.api.UserApi;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.HashMap;
import java.util.Map;

public class PublicDynamicViewModel extends BaseViewModel {
  public PublicDynamicViewModel(@NonNull Application application) {
    super(application);
  }

  public  UserApi                 mRepository           = UserApi.getInstance();
  public  MutableLiveData<Boolean> publishDynamicLiveData=new MutableLiveData<>();

  public void publishDynamic(String is_share,String content,String imgs,String videos,String videos_img,String position,String permit,String uid_str,String uid_str_remind) {
    Map map = new HashMap<>();
    map.put("is_share", is_share);
    map.put("content", content);
    map.put("imgs", imgs);
    map.put("videos", videos);
    map.put("videos_img",videos_img);
    map.put("position", position);
    map.put("permit", permit);
    map.put("uid_str", uid_str);
    map.put("uid_str_remind",uid_str_remind);
    // The true is the same flag QuickPayRecordModel passes as isShowDialog. Only onSuccess is
    // overridden, so a failed call never sets publishDynamicLiveData.
    mRepository.addFandom(map, new ApiCallback<Boolean>(this, true) {
      @Override
      public void onSuccess(Boolean result) {
        publishDynamicLiveData.setValue(result);
      }
    });

  }

}
