/*
 * Sends the personal-feed requests through the UserApi singleton and hands each success result to
 * its own MutableLiveData for the view to observe. Every public method builds or takes a string
 * parameter map, calls one UserApi endpoint with an ApiCallback bound to this ViewModel, and sets
 * a value only in onSuccess. A failed call therefore leaves the matching LiveData at its previous
 * value. The calls share nothing but the repository and can be made in any order.
 */
package com.zd.app.my.dynamic.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mvvm.base.BaseViewModel;
import com.zd.app.my.beans.FriendCircleBean;
import com.zd.app.my.beans.FriendCircleChatBean;

import app.network.api.UserApi;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyDynamicViewModel extends BaseViewModel {

    /**
     * One repository instance from UserApi.getInstance() serves every request below.
     */
    public UserApi mRepository = UserApi.getInstance();
    /**
     * Each LiveData keeps its last value, so an observer attached later receives the result of the
     * most recent successful call at once.
     */
    public MutableLiveData<List<FriendCircleBean>> dynamicListLiveData = new MutableLiveData<>();
    
    public MutableLiveData<UserInfo> getUserInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<UserInfo> getOtherUserInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<Object> getFensiBgLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteCircleReplyLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteMyCircleLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> closeZanLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> circleZanLiveData = new MutableLiveData<>();

    public MutableLiveData<FriendCircleChatBean> replyCircleLiveData = new MutableLiveData<>();
    public MyDynamicViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * page is sent as given. uid is added only when non-empty, since TextUtils.isEmpty is true for
     * both null and "", so getDynamicList("1", null) sends just {page=1}.
     */
    public void getDynamicList(String page, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        mRepository.getFandomList(params, new ApiCallback<List<FriendCircleBean>>(this, true) {
            @Override
            public void onSuccess(List<FriendCircleBean> data) {
                dynamicListLiveData.setValue(data);
            }
        });
    }

    /**
     * Sends an empty TreeMap, so the request carries no parameters of its own.
     */
    public void getUserInfo() {
        TreeMap<String, String> params = new TreeMap<>();
        mRepository.getSelfUserInfo(params, new ApiCallback<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo data) {
                getUserInfoLiveData.setValue(data);
            }
        });
    }

    /**
     * The uid argument goes out under the key "username", not "uid".
     */
    public void getOtherUserInfo(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("username", uid);
        mRepository.getOtherUserInfo(params, new ApiCallback<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo data) {
                getOtherUserInfoLiveData.setValue(data);
            }
        });
    }

    /**
     * baseimg is sent unchanged as the value of logo_fandom_bg, and the reply object, whatever it
     * holds, is posted as-is.
     */
    public void setFenSiBg(String baseimg) {
        Map<String, String> params = new HashMap<>();
        params.put("logo_fandom_bg", baseimg);
        mRepository.editFandomInfo(params, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object data) {
                getFensiBgLiveData.setValue(data);
            }
        });
    }

    /**
     * The caller builds params, and the map is passed on without checks. The Boolean reply is
     * posted unchanged, so observers receive false as well as true.
     */
    public void deleteCircleReply(Map<String, String> params) {
        mRepository.deleteFandomReply(params, new ApiCallback<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean data) {
                deleteCircleReplyLiveData.setValue(data);
            }
        });
    }

    public void deleteMyCircle(Map<String, String> params) {
        mRepository.deleteFandom(params, new ApiCallback<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean data) {
                deleteMyCircleLiveData.setValue(data);
            }
        });
    }

    /**
     * Like circleZan, this takes its params entirely from the caller and posts the reply Boolean
     * even when it is false.
     */
    public void closeCircleZan(Map<String, String> params) {
        mRepository.cancelThumbsUp(params, new ApiCallback<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean data) {
                closeZanLiveData.setValue(data);
            }
        });
    }

    public void circleZan(Map<String, String> params) {
        mRepository.thumbsUp(params, new ApiCallback<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean data) {
                circleZanLiveData.setValue(data);
            }
        });
    }

    /**
     * Posts the FriendCircleChatBean that the server returns for the new reply.
     */
    public void replyCircle(Map<String, String> params) {
        mRepository.replyFandom(params, new ApiCallback<FriendCircleChatBean>(this, true) {
            @Override
            public void onSuccess(FriendCircleChatBean data) {
                replyCircleLiveData.setValue(data);
            }
        });
    }
}
