/*
 * Holds the verification screen's network calls and exposes each result as LiveData that the
 * activity observes: the current state, the two ID photo uploads and the final submission. Each
 * LiveData is created in the constructor and set from the API or upload callbacks.
 */
package com.zd.app.my.authentication;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.mvvm.base.BaseViewModel;
import com.zd.app.pojo.ApproveInfo;
import com.zd.app.pojo.ApproveState;

import lib.core.app.AccountManager;
import app.network.api.UserApi;
import app.common.core.net.http.rx.observer.ApiCallback;
import app.util.FileUtils;
import lib.core.app.util.callback.UploadCallback;

import java.util.Map;

public class AuthenticationViewModel extends BaseViewModel {
    public static final String TAG = "AuthenticationViewModel";

    public MutableLiveData<ApproveState> receiveData;

    public MutableLiveData<String> updateBackImage;

    public MutableLiveData<String> updateFrontImage;

    public MutableLiveData<Object> updateData;

    public UserApi apiRepository = UserApi.getInstance();


    public void approveUserInfo(ApproveInfo approve) {
        // On success the response object is passed on only as a completion signal; the activity's
        // observer does not read its contents.
        apiRepository.submitApprove(approve, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object data) {
                updateData.setValue(data);
            }
        });
    }

    public void receiveDate(Map<String, Object> parmas) {
        apiRepository.getApproveState(parmas, new ApiCallback<ApproveState>(this, true) {
            @Override
            public void onSuccess(ApproveState state) {
                // A null state is dropped, so the activity's observer, whose init() dereferences
                // the state, is never handed null.
                if (state != null) {
                    receiveData.setValue(state);
                }
            }
        });
    }

    public AuthenticationViewModel(@NonNull Application application) {
        super(application);
        receiveData = new MutableLiveData<>();
        updateBackImage = new MutableLiveData<>();
        updateFrontImage = new MutableLiveData<>();
        updateData = new MutableLiveData<>();
    }

    /**
     * Uploads the local file at url under the given field name. The returned string is posted on
     * success and null on failure, which the activity treats as a failed upload.
     */
    public void updateBackImage(String name, String url) {
        Log.i(TAG, "updateImage: " + url);
        FileUtils.uploadImage(AccountManager.getContext(), name, url, new UploadCallback() {
            @Override
            public void onSuccess(String data) {
                updateBackImage.setValue(data);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                updateBackImage.setValue(null);
            }
        });
    }

    /**
     * Same upload as updateBackImage, but the result is published to updateFrontImage.
     */
    public void updateFrontImage(String name, String url) {
        Log.i(TAG, "updateImage: " + url);
        FileUtils.uploadImage(AccountManager.getContext(), name, url, new UploadCallback() {
            @Override
            public void onSuccess(String data) {
                updateFrontImage.setValue(data);
            }

            @Override
            public void onFailure() {
                updateFrontImage.setValue(null);
            }
        });
    }
}
