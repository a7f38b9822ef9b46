/*
 * Forwards shopping-cart requests to the MallApi singleton and exposes one shared event bus for
 * every result. Each method passes its arguments through unchanged, along with the same event. An
 * observer of getData therefore sees replies to edits, class and list loads, deletions and spec
 * lookups alike, and has to tell them apart itself.
 */
package com.zd.app.mall.shoppingcart.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.api.MallBusData;
import com.zd.app.mvvm.base.BaseViewModel;

import app.mall.api.MallApi;
import core.shared.app.mall.entity.ApiResult;

public class ShoppingCartViewModel extends BaseViewModel {
    public MallBusData<ApiResult> event = new MallBusData<>();

    public ShoppingCartViewModel(@NonNull Application application) {
        super(application);
    }


    public MallBusData<ApiResult> getData() {
        return event;
    }

    //修改
    public void editShoppingCart(String cid, String num, String spec_id) {
        MallApi.getInstance().editShoppingCart(cid, num, spec_id, event);
    }

    //获取购物车分类
    public void getShoppingCartClass() {
        MallApi.getInstance().getShoppingCartClasses(event);
    }

    //获取购物车列表
    public void getShoppingCartList(String sort) {
        MallApi.getInstance().getShoppingCartList(sort, event);
    }

    //删除购物车
    public void delShoppingCartById(String id) {
        MallApi.getInstance().deleteShoppingCart(id, event);
    }

    /**
     * Follows the same path as the other requests: the product and spec ids go straight to
     * getProductSpec, and the reply lands on the shared event.
     */
    public void getProductGuiGe(String product_id, String spec_id) {
        MallApi.getInstance().getProductSpec(product_id, spec_id, event);
    }

}
