package com.zd.app.mvvm.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * ViewModel of the mvvm screens. The screen that made it is its lifecycle owner, so
 * observe(liveData, observer) follows the screen's lifecycle. showLoading()/dismissLoading()
 * (called by ApiCallback for requests made with a loading flag) reach the screen's
 * showLoading()/disLoading() through loadingState. Subscriptions added with addDisposable end
 * with the model.
 */
public class BaseViewModel extends AndroidViewModel {

    public LifecycleOwner mLifecycleOwner;
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    public <T> void observe(LiveData<T> liveData, Observer<T> observer) {
        if (mLifecycleOwner != null) {
            liveData.observe(mLifecycleOwner, observer);
        } else {
            liveData.observeForever(observer);
        }
    }

    public void showLoading() {
        loadingState.postValue(true);
    }

    public void dismissLoading() {
        loadingState.postValue(false);
    }

    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mCompositeDisposable.clear();
        mLifecycleOwner = null;
    }
}
