/*
 * Wraps the FavoriteTicketRequest singleton for favorite lists and deletes. Each method builds a
 * string map of request parameters, starts the call with an ApiCallback tied to this view model,
 * and stores the answer in its own LiveData. CollectionFragment4 calls getCollect4List and
 * delCollectById and observes collect2LiveData and delCollectLiveData.
 */
package com.zd.app.my.fragment.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.mvvm.base.BaseViewModel;
import com.zd.app.my.beans.Collection1Bean_list;
import com.zd.app.my.beans.Collection2Bean_list;

import app.mall.api.FavoriteTicketRequest;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposes favorite-list and delete results as LiveData. A list request that fails posts null; a
 * delete posts only from onSuccess, so observers see no new value for a delete that does not succeed.
 */
public class CollectionOfflineViewModel extends BaseViewModel {

    public FavoriteTicketRequest mRepository;

    //收藏列表
    public MutableLiveData<Collection1Bean_list> collectLiveData;
    //删除收藏
    public MutableLiveData<Object> delCollectLiveData;
    //收藏列表2
    public MutableLiveData<Collection2Bean_list> collect2LiveData;

    /**
     * All three LiveData start without a value, so an observer gets nothing until a request
     * answers.
     */
    public CollectionOfflineViewModel(@NonNull Application application) {
        super(application);
        mRepository = FavoriteTicketRequest.getInstance();
        collectLiveData = new MutableLiveData<>();
        collect2LiveData = new MutableLiveData<>();
        delCollectLiveData = new MutableLiveData<>();
    }

    /**
     * 收藏列表
     */
    public void getCollect3List(String page, String favType) {
        Map<String, String> params = new HashMap<>();
        // Both values go out as strings; getCollect3List("2", "1") sends page=2 and favType=1.
        params.put("page", page);
        params.put("favType", favType);
        mRepository.getFavoriteList(params, new ApiCallback<Collection1Bean_list>(this, true) {
            @Override
            public void onSuccess(Collection1Bean_list collection1Bean_list) {
                collectLiveData.setValue(collection1Bean_list);
            }

            @Override
            public void onFailure(String info, Collection1Bean_list data, Throwable throwable) {
                // The base failure handling runs first, then null is stored so observers can tell
                // a failure from an empty page.
                super.onFailure(info, data, throwable);
                collectLiveData.setValue(null);
            }
        });
    }

    /**
     * 收藏列表2
     */
    public void getCollect4List(String page, String favType) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("favType", favType);
        mRepository.getFavoriteListForCollection2(params, new ApiCallback<Collection2Bean_list>(this, true) {
            @Override
            public void onSuccess(Collection2Bean_list collection2Bean_list) {
                // setValue, unlike postValue, must run on the main thread and notifies active
                // observers at once.
                collect2LiveData.setValue(collection2Bean_list);
            }

            @Override
            public void onFailure(String info, Collection2Bean_list data, Throwable throwable) {
                super.onFailure(info, data, throwable);
                // CollectionFragment4 reacts to this null by rolling its page counter back and
                // allowing a new request.
                collect2LiveData.setValue(null);
            }
        });
    }

    /**
     * 删除收藏
     */
    public void delCollectById(String id, String favType) {
        Map<String, String> params = new HashMap<>();
        // The id argument is sent under the favId key.
        params.put("favId", id);
        params.put("favType", favType);
        mRepository.deleteFavorite(params, new ApiCallback<Object>(this,true) {
            @Override
            public void onSuccess(Object o) {
                // The answer object is stored as is; CollectionFragment4 treats only a non-null
                // value as a confirmed delete.
                delCollectLiveData.setValue(o);
            }
        });


    }

}
