/*
 * Runs the product release screen's requests: the freight template list, product edit and release,
 * product configuration and product HTML. Each result is written into its own LiveData on success.
 * No method overrides onFailure, so a failed request leaves its field at the previous value. The
 * methods share only the repository and need no set order.
 */
package com.zd.app.merchants.ui.releases;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.base.model.http.bean.PageData;
import com.zd.app.merchants.beans.LogisticsCostListBean;
import com.zd.app.merchants.beans.ReleasesPeiZhiBean;
import com.zd.app.mvvm.base.BaseViewModel;

import lib.common.core.repository.MerchantRepository;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.Map;

public class ReleasesViewModel extends BaseViewModel {
    public MerchantRepository mRepository = MerchantRepository.getInstance();

    public ReleasesViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<PageData<LogisticsCostListBean>> yunfei = new MutableLiveData<>();
    /**
     * Edit and release results are stored as untyped Object, exactly as the repository returns
     * them.
     */
    public MutableLiveData<Object> editShangPin = new MutableLiveData<>();
    public MutableLiveData<Object> releaseShangPin = new MutableLiveData<>();
    public MutableLiveData<ReleasesPeiZhiBean> getProductData = new MutableLiveData<>();
    public MutableLiveData<String> getHtmlData = new MutableLiveData<>();


    /**
     * Makes the same repository call as LogisticsCostViewModel.getYunFeiData but does not post
     * null on failure, so yunfei here only ever receives successful pages.
     */
    public void getYunFeiData(Map<String, String> map) {
        mRepository.getFreightList(map, new ApiCallback<PageData<LogisticsCostListBean>>(this, true) {
            @Override
            public void onSuccess(PageData<LogisticsCostListBean> pageData) {
                yunfei.setValue(pageData);
            }

        });
    }

    public void editShangPin(Map<String, String> map) {
        mRepository.editProduct(map, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object result) {
                editShangPin.setValue(result);
            }
        });
    }

    public void releaseShangPin(Map map) {
        mRepository.releaseProduct(map, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object result) {
                releaseShangPin.setValue(result);
            }
        });
    }

    public void getProductData(Map map) {
        mRepository.getProductConfig(map, new ApiCallback<ReleasesPeiZhiBean>(this, true) {
            @Override
            public void onSuccess(ReleasesPeiZhiBean config) {
                getProductData.setValue(config);
            }
        });
    }

    /**
     * The HTML body comes back untyped and is converted to a String here.
     */
    public void getHtmlData(Map map) {
        mRepository.getProductHtml(map, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object html) {
                // A null body becomes an empty string, so getHtmlData observers get a String,
                // never null, from a successful call; any other object is stored through its
                // toString.
                if (html == null) {
                    getHtmlData.setValue("");
                } else {
                    getHtmlData.setValue(html.toString());
                }
            }
        });
    }
}
