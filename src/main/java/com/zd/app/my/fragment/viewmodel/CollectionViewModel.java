/*
 * Forwards favorite-list and delete requests to the MallApi singleton, handing each call the same
 * MallBusData, so every result arrives on one shared channel that getData returns.
 */
package com.zd.app.my.fragment.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.api.MallBusData;
import com.zd.app.mvvm.base.BaseViewModel;

import app.mall.api.MallApi;
import core.shared.app.mall.entity.ApiResult;

public class CollectionViewModel extends BaseViewModel {

	/**
	 * Shared by all three requests; getData hands out this same instance rather than a new one.
	 */
	public MallBusData<ApiResult> event = new MallBusData<>();

	public CollectionViewModel(@NonNull Application application) {
		super(application);
	}

	public MallBusData<ApiResult> getData() {
		return event;
	}

	/**
	 * 收藏列表
	 */
	public void getCollect1List(String page, String favType) {
		MallApi.getInstance().getFavoriteList1(page,favType, event);

	}


	/**
	 * 收藏列表2
	 */
	public void getCollect2List(String page, String favType) {
		MallApi.getInstance().getFavoriteList2(page,favType, event);
	}

	/**
	 * 删除收藏
	 */
	public void delCollectById(String id, String favType) {
		MallApi.getInstance().deleteCollect(id,favType, event);

	}


}
