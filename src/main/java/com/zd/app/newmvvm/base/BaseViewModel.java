/*
 * When a subclass such as FooVM extends BaseViewModel<FooRepo> is constructed, makes a FooRepo
 * through its no-argument constructor and keeps it for the screens, which reach it through
 * getmRespository. onCleared disposes it.
 */
package com.zd.app.newmvvm.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.shop.viewmodel.ShopViewModel2;

/**
 * ViewModel whose work is done by a repository of the type argument R (made here, one per
 * model). The screen listens to the repository's data and text events.
 */
public class BaseViewModel<R extends ShopViewModel2> extends AndroidViewModel {

    public R mRespository;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        mRespository = createRepository();
    }

    @SuppressWarnings("unchecked")
    private R createRepository() {
        // Same superclass walk as the screen bases; a plain BaseViewModel finds no argument,
        // reaches Object and gets a null repository.
        for (Type type = getClass().getGenericSuperclass(); type != null; ) {
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && ShopViewModel2.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // Needs an accessible no-argument constructor; any failure becomes an
                        // IllegalStateException naming the class.
                        return (R) ((Class<?>) arg).newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("can't make " + arg, e);
                    }
                }
                type = ((Class<?>) ((ParameterizedType) type).getRawType()).getGenericSuperclass();
            } else if (type instanceof Class) {
                type = ((Class<?>) type).getGenericSuperclass();
            } else {
                break;
            }
        }
        return null;
    }

    public R getmRespository() {
        return mRespository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // A null repository is skipped.
        if (mRespository != null) {
            mRespository.dispose();
        }
    }
}
