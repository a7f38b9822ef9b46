/*
 * A LiveData for ApiResult values that lets observers tell fresh posts from redeliveries. postData
 * sets isSendData, delivers the value directly on the main thread or through postValue elsewhere,
 * then stores it in map under its key. postSingleData sets isFirstSubscribe instead and stores
 * nothing. Each observer is wrapped so onChanged forwards the value when either flag is set, and
 * otherwise replays every value stored in map. The flags and the map are shared by all observers
 * of one instance.
 */
package com.zd.app.base.fragment.me.api;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import core.shared.app.mall.entity.ApiResult;

import java.util.HashMap;
import java.util.Map;

public class MeBusData<T extends ApiResult> extends MutableLiveData<T> {

  public boolean isSendData;
  public boolean isFirstSubscribe;
  public Map<String, Object> map = new HashMap<>();

  public boolean isMainThread() {
    // setValue may only be called on the main thread, so this test picks between setValue and
    // postValue.
    return Thread.currentThread() == Looper.getMainLooper().getThread();
  }

  /** 装饰模式 装饰者(Decorator) 用来实现订阅时是否舍弃之前的粘性事件思想方法 */
  public class ObserverWrapper<T> implements Observer<T> {

    public Observer<T> observer;

    public ObserverWrapper(Observer<T> observer) {
      this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable T t) {

      if (isFirstSubscribe) {
        if (observer != null) {
          observer.onChanged(t);
        }
        // Cleared after one delivery, so with several observers only the first one to be called
        // takes this branch for a given postSingleData.
        isFirstSubscribe = false;
      } else {

        if (observer != null) {
          if (isSendData) {
            observer.onChanged(t);

          } else {
            // Replays in HashMap iteration order, not posting order; an empty map delivers
            // nothing.
            if (map != null && map.size()>0) {
              for (Map.Entry<String, Object> stringObjectEntry : map.entrySet()) {
                observer.onChanged((T) stringObjectEntry.getValue());
              }
            }
          }
        }

      }
    }
  }

  @Override
  public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
    super.observe(owner, new ObserverWrapper<>(observer));
    isSendData = false;
  }

  /** 发送数据 */
  public void postData(T data) {
    isSendData=true;
    if (isMainThread()) {
      setValue(data);
    } else {
      postValue(data);
    }
    // Stored after dispatch, so a synchronous main-thread delivery doesn't see this entry yet; a
    // later post with an equal key replaces it.
    map.put(data.key, data);
  }

  /** 只能订阅一次 */
  public void postSingleData(T data) {
    isFirstSubscribe = true;
    if (isMainThread()) {
      setValue(data);
    } else {
      postValue(data);
    }
  }
}
