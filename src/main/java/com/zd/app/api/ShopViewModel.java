/*
 * Holds one MutableLiveData per shop request, next to a method of the same name that fills it.
 * Each method sends its parameter map through ShopRepository with an ApiCallback built from this
 * view model and true. On success, the callback posts the result to the matching field. Screens
 * call a method and observe the field of the same name. getCategoryLists also records which
 * category_id its list belongs to, and getBrandList is the one method that posts a value, null,
 * when a request fails.
 */
package com.zd.app.api;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.base.model.http.bean.PageData;
import com.zd.app.mall.bean.BrandBean;
import com.zd.app.mall.bean.CategoryBean;
import com.zd.app.mall.bean.GuizeBean;
import com.zd.app.mall.bean.NewCategoryBean;
import com.zd.app.mall.bean.ProductCommandBean;
import com.zd.app.mall.bean.ProductDetailBean;
import com.zd.app.mall.bean.ProductDetailSuppluBean;
import com.zd.app.mall.bean.ProductExtBean;
import com.zd.app.mall.bean.QuickOrderEntity;
import com.zd.app.mall.db.City;
import com.zd.app.mvvm.base.BaseViewModel;
import com.zd.app.pojo.Address;

import lib.core.app.repository.ShopRepository;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.List;
import java.util.Map;

public class ShopViewModel extends BaseViewModel {

    /**
     * Obtained once in the constructor; every request method below goes through this one
     * reference.
     */
    public ShopRepository mRepository;

    public ShopViewModel(@NonNull Application application) {
        super(application);
        mRepository = ShopRepository.getInstance();
    }

    /**
     * Each field holds the latest successful result for its method. Apart from getBrandList, no
     * callback here writes to its field on failure, so after a failed request the field keeps its
     * previous value.
     */
    public MutableLiveData<PageData<BrandBean>> getBrandList = new MutableLiveData<>();
    public MutableLiveData<QuickOrderEntity> getQuickOrder = new MutableLiveData<>();
    public MutableLiveData<List<CategoryBean>> getCategoryList = new MutableLiveData<>();
    public MutableLiveData<List<NewCategoryBean>> getCategoryLists = new MutableLiveData<>();
    /** The category_id the current getCategoryLists value answers. */
    public String getCategoryListsId;
    public MutableLiveData<List<Address>> getAddressLists = new MutableLiveData<>();
    public MutableLiveData<List<City>> getHotCity = new MutableLiveData<>();
    public MutableLiveData<ProductDetailBean> getProductDetail = new MutableLiveData<>();
    public MutableLiveData<String> getProductDetailImg = new MutableLiveData<>();
    public MutableLiveData<GuizeBean> getProductGuize = new MutableLiveData<>();
    public MutableLiveData<ProductDetailSuppluBean> getProductDetailSupply = new MutableLiveData<>();
    /**
     * These three are typed Object, so for observers the useful part is mainly that a value
     * arrived, which shows the call succeeded; they cannot rely on a particular payload type.
     */
    public MutableLiveData<Object> setFavorite = new MutableLiveData<>();
    public MutableLiveData<Object> delFavorite = new MutableLiveData<>();
    public MutableLiveData<Object> addShopingCar = new MutableLiveData<>();
    public MutableLiveData<ProductExtBean> getProductExt = new MutableLiveData<>();
    public MutableLiveData<PageData<ProductCommandBean>> getEvaluationByType = new MutableLiveData<>();
    public MutableLiveData<String> getRules = new MutableLiveData<>();
    public MutableLiveData<PageData<ProductEntity>> getSupplyRecommand = new MutableLiveData<>();


    /**
     * On failure this posts null rather than leaving an old page in place, so observers of
     * getBrandList must handle a null PageData.
     */
    public void getBrandList(Map<String, String> param) {

        mRepository.getBrandList(param, new ApiCallback<PageData<BrandBean>>(this, true) {
            @Override
            public void onSuccess(PageData<BrandBean> datas) {
                getBrandList.setValue(datas);
            }

            @Override
            public void onFailure(String message, PageData<BrandBean> datas, Throwable throwable) {
                getBrandList.setValue(null);
            }
        });
    }

    /**
     * Only success is handled here; a failed request leaves getQuickOrder holding whatever it held
     * before.
     */
    public void getQuickOrder(Map<String, Object> param) {
        mRepository.getQuickOrder(param, new ApiCallback<QuickOrderEntity>(this, true) {
            @Override
            public void onSuccess(QuickOrderEntity data) {
                getQuickOrder.setValue(data);
            }
        });
    }

    public void getHotCity(Map<String, Object> param) {
        mRepository.getHotCity(param, new ApiCallback<List<City>>(this, true) {
            @Override
            public void onSuccess(List<City> datas) {
                getHotCity.setValue(datas);
            }
        });
    }

    /**
     * This fills getCategoryList with CategoryBean items. It is a separate request from
     * getCategoryLists below, which returns NewCategoryBean items.
     */
    public void getCategoryList(Map<String, Object> param) {
        mRepository.getCategoryList(param, new ApiCallback<List<CategoryBean>>(this, true) {
            @Override
            public void onSuccess(List<CategoryBean> datas) {
                getCategoryList.setValue(datas);
            }
        });
    }

    public void getCategoryLists(Map<String, Object> param) {
        mRepository.getCategoryLists(param, new ApiCallback<List<NewCategoryBean>>(this, true) {
            @Override
            public void onSuccess(List<NewCategoryBean> datas) {
                // The id is read from param when the reply arrives, so it reflects the map at that
                // moment, and a missing key gives the string "null". It is set before setValue
                // because setValue notifies observers at once, so any observer already sees the id
                // that matches the new list.
                getCategoryListsId = "" + param.get("category_id");
                getCategoryLists.setValue(datas);
            }
        });
    }

    public void getProductDetail(Map<String, Object> param) {
        mRepository.getProductDetail(param, new ApiCallback<ProductDetailBean>(this, true) {
            @Override
            public void onSuccess(ProductDetailBean data) {
                getProductDetail.setValue(data);
            }
        });
    }

    /**
     * The detail images arrive as a single String and are posted unchanged.
     */
    public void getProductDetailImg(Map<String, Object> param) {
        mRepository.getProductDetailImg(param, new ApiCallback<String>(this, true) {
            @Override
            public void onSuccess(String data) {
                getProductDetailImg.setValue(data);
            }
        });
    }

    public void getAddressLists(Map<String, Object> param) {
        mRepository.getAddressLists(param, new ApiCallback<List<Address>>(this, true) {
            @Override
            public void onSuccess(List<Address> datas) {
                getAddressLists.setValue(datas);
            }
        });
    }

    /**
     * Both failure paths are overridden with empty bodies. A failed fetch therefore posts nothing,
     * and the base class handling of onFailure and onError does not run for this request.
     */
    public void getProductGuize(Map<String, Object> param) {
        mRepository.getProductGuize(param, new ApiCallback<GuizeBean>(this, true) {
            @Override
            public void onSuccess(GuizeBean data) {
                getProductGuize.setValue(data);
            }

            @Override
            public void onFailure(String message, GuizeBean data, Throwable throwable) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * This posts supply-side product detail, which is separate from the main detail posted by
     * getProductDetail.
     */
    public void getProductDetailSupply(Map<String, Object> param) {
        mRepository.getProductDetailSupply(param, new ApiCallback<ProductDetailSuppluBean>(this, true) {
            @Override
            public void onSuccess(ProductDetailSuppluBean data) {
                getProductDetailSupply.setValue(data);
            }
        });
    }

    /**
     * setFavorite and delFavorite each write only their own field, so a screen that shows favorite
     * state has to observe both.
     */
    public void setFavorite(Map<String, Object> param) {
        mRepository.setFavorite(param, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object o) {
                setFavorite.setValue(o);
            }
        });
    }

    public void delFavorite(Map<String, Object> param) {
        mRepository.delFavorite(param, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object o) {
                delFavorite.setValue(o);
            }
        });
    }

    /**
     * The reply is posted as-is to addShopingCar; nothing in the view model tracks the cart
     * contents.
     */
    public void addShopingCar(Map<String, Object> param) {
        mRepository.addShopingCar(param, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object o) {
                addShopingCar.setValue(o);
            }
        });
    }

    public void getProductExt(Map<String, Object> param) {
        mRepository.getProductExt(param, new ApiCallback<ProductExtBean>(this, true) {
            @Override
            public void onSuccess(ProductExtBean data) {
                getProductExt.setValue(data);
            }
        });
    }

    /**
     * The result is paged, and each reply replaces the previous value instead of being appended to
     * it; merging pages is left to the observer.
     */
    public void getEvaluationByType(Map<String, Object> param) {
        mRepository.getEvaluationByType(param, new ApiCallback<PageData<ProductCommandBean>>(this, true) {
            @Override
            public void onSuccess(PageData<ProductCommandBean> datas) {
                getEvaluationByType.setValue(datas);
            }
        });
    }

    /**
     * Like getProductDetailImg, this posts a plain String only on success.
     */
    public void getRules(Map<String, Object> param) {
        mRepository.getRules(param, new ApiCallback<String>(this, true) {
            @Override
            public void onSuccess(String datas) {
                getRules.setValue(datas);
            }
        });
    }

    /**
     * Paged product entities are posted to getSupplyRecommand; a failure leaves the earlier page
     * in place.
     */
    public void getSupplyRecommand(Map<String, Object> param) {
        mRepository.getSupplyRecommand(param, new ApiCallback<PageData<ProductEntity>>(this, true) {
            @Override
            public void onSuccess(PageData<ProductEntity> data) {
                getSupplyRecommand.setValue(data);
            }
        });
    }
}
