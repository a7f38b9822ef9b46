package com.zd.app.base.extend.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData that view models publish on from any thread. postData sets a state that every
 * observer sees, also one that comes later; postSingleData sends a one-off result that is handed
 * to one observer once and not again to an observer that comes later.
 */
public class LiveBusData<T> extends MutableLiveData<T> {

    private final AtomicBoolean mPending = new AtomicBoolean(false);
    private volatile boolean mSingle;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            if (!mSingle || mPending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    public void postData(T value) {
        runOnMain(() -> {
            mSingle = false;
            publish(value);
        });
    }

    public void postSingleData(T value) {
        runOnMain(() -> {
            mSingle = true;
            mPending.set(true);
            publish(value);
        });
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mMainHandler.post(action);
        }
    }

    private void publish(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }
}
