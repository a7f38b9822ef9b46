/*
 * Sits between the profile screen and the network. Each of its three calls starts a request and
 * reports back only through a LiveData the screen observes: a loaded profile goes to event, a
 * saved edit sets updatePersonalInfo to true, and an uploaded avatar's URL goes to
 * updateHeadImage.
 */
package com.zd.app.my.personal_info;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mvvm.base.BaseViewModel;

import java.util.Map;
import java.util.TreeMap;

import app.common.core.net.http.rx.observer.ApiCallback;
import app.network.api.UserApi;
import app.util.FileUtils;
import lib.core.app.util.callback.UploadCallback;

/**
 * Profile screen model: loads the user's profile, uploads a new avatar and saves edited fields
 * (user/user/getUserInfo, the upload of type "avatar", user/user/SetUserInfo).
 */
public class PersonalInfoViewModel extends BaseViewModel {

    /**
     * Holds the latest loaded profile for the screen to display.
     */
    public MutableLiveData<UserInfo> event = new MutableLiveData<>();
    /** true once the edited fields were saved. */
    public MutableLiveData<Boolean> updatePersonalInfo = new MutableLiveData<>();
    /** The URL of the uploaded avatar. */
    public MutableLiveData<String> updateHeadImage = new MutableLiveData<>();
    public UserApi mRepository = UserApi.getInstance();

    public PersonalInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public void getUserinfo() {
        mRepository.getUserInfo(new TreeMap<>(), new ApiCallback<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null profile leaves event unchanged, so observers keep the last value.
                if (userInfo != null) event.setValue(userInfo);
            }
        });
    }

    public void updatePersonalInfo(Map<String, String> map) {
        // The map's entries are the edited fields sent as they are.
        mRepository.setUserInfo(map, new ApiCallback<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean ok) {
                // Any successful reply counts as saved; the Boolean body is not read.
                updatePersonalInfo.setValue(true);
            }
        });
    }

    public void updateImage(String type, String path) {
        FileUtils.uploadImage(getApplication(), type, path, new UploadCallback() {
            @Override
            public void onUploaded(String url) {
                // A null or empty URL is ignored. postValue can be called from any thread, so the
                // thread the upload callback runs on does not matter.
                if (url != null && url.length() > 0) updateHeadImage.postValue(url);
            }
        });
    }
}
