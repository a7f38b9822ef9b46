/*
 * Shows the merchant pick-up voucher screen with a title bar whose back button closes the
 * activity; this code wires no other click or data handling.
 */
package com.zd.app.merchants.ui;

import android.os.Bundle;
import android.view.View;

import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.ui.view.TitleBarView;

/**
 * 商家核销界面
 */
public class PickupVoucher extends BaseActivity implements View.OnClickListener {
	public TitleBarView titleBarView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_pickupvoucher);
	}
	@Override
	public void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
	}
	@Override
	public void initData() {
		super.initData();
		// The right-button callback is empty, so back is the only title bar action that has an
		// effect.
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void onBackClick() {
				finish();
			}
			
			@Override
			public void onRightClick() {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}

}
