package com.zd.app.base.extend.api;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData that view models publish results on from any thread (postData for state,
 * postSingleData for a one-off result; both set the value on the main thread).
 */
public class LiveBusData<T> extends MutableLiveData<T> {

    public void postData(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    public void postSingleData(T value) {
        postData(value);
    }
}
