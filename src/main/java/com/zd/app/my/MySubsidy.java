/*
 * Subsidy screen with only a title bar: back closes it, and the right title action opens
 * AddSubsidy. It has no other interaction of its own.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

/**
 * 我的补助
 */
public class MySubsidy extends BaseActivity implements View.OnClickListener {

    public TitleBarView titleBarView;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mysubsidy);
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                // A new intent is built on each tap and kept in the intent field.
                intent = new Intent(MySubsidy.this, AddSubsidy.class);
                startActivity(intent);
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Assigned in initView because initData immediately sets a listener on it.
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
