package com.zd.app.mall.confirmorder.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.api.MallBusData;
import com.zd.app.mvvm.base.BaseViewModel;

import java.util.Map;

import app.mall.api.MallApi;
import core.shared.app.mall.entity.ApiResult;

/**
 * Order confirmation: preview, addresses, coupons and submit all post to one stream, told apart
 * by the tags create_order, get_addrdata, get_defaultaddr, get_quanlist and submit_order.
 */
public class ConfirmOrderViewModel extends BaseViewModel {
    public MallBusData<ApiResult> event = new MallBusData<>();

    public ConfirmOrderViewModel(@NonNull Application application) {
        super(application);
    }

    public MallBusData<ApiResult> getData() {
        return event;
    }

    /**
     * type 1 previews a wholesale order (ext is the JSON of its specs, productid its product);
     * other types preview by nums and ext_ids.
     */
    public void createOrder(int type, String ext, String productid, String addrId, String nums, String ext_ids) {
        MallApi.getInstance().previewOrder(type, ext, productid, addrId, nums, ext_ids, event);
    }

    public void getAddrData(String addrId) {
        MallApi.getInstance().getAddress(addrId, event);
    }

    public void getDefaultAddr() {
        MallApi.getInstance().getDefaultAddress(event);
    }

    public void getQuanList(String money, String ext_ids) {
        MallApi.getInstance().getCoupons(money, ext_ids, event);
    }

    public void submitOrder(Map<String, Object> params) {
        MallApi.getInstance().submitOrder(params, event);
    }
}
