/*
 * Sends a feedback note, contact and image URL to the user API and publishes a non-null server
 * result through addFeedBackResult, which the submitting activity observes to close itself.
 */
package com.zd.app.my.bugsubmit.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.mvvm.base.BaseViewModel;

import app.network.api.UserApi;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.HashMap;
import java.util.Map;

public class BugSubmitModel extends BaseViewModel {
    // 使用API仓库
    public final UserApi apiRepository = UserApi.getInstance();

    public MutableLiveData<Object> addFeedBackResult = new MutableLiveData<>();

    public BugSubmitModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 提交错误反馈
     */
    public void addFeedBack(String content, String contact, String imgUrl, boolean showToast) {
        Map<String, Object> params = new HashMap<>();
        // Keys content, contact and file are the request fields; a report sent without an image
        // carries file as an empty string.
        params.put("content", content);
        params.put("contact", contact);
        params.put("file", imgUrl);
        apiRepository.submitFeedback(params, new ApiCallback<Object>(this, showToast) {
            @Override
            public void onSuccess(Object result) {
                // A null result is ignored, so observers only see non-null values.
                if (result == null) return;
                addFeedBackResult.setValue(result);
            }
        });
    }

}
