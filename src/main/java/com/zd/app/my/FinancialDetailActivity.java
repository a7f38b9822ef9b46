/*
 * Shows the income and expense detail layout with a title bar whose left button closes the screen.
 * No data is requested here; mRepository and onClick are not used.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.network.api.WalletApi;

/**
 * 描述:收支明细
 */
public class FinancialDetailActivity extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBarView;
    public Intent intent;
    public WalletApi mRepository = WalletApi.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_financial_detail);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
    }

    @Override
    public void initData() {
        super.initData();
        // Only the left button acts. The right-button callback does nothing, so that button has no
        // effect on this screen.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
