/*
 * Shows the add-subsidy layout with a title bar whose back button finishes the activity. initView
 * must assign titleBarView before initData attaches the click listener to it.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class AddSubsidy extends BaseActivity implements View.OnClickListener{
    public TitleBarView titleBarView;
    public Intent intent;
    @Override
    public void initData() {
        super.initData();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addsubsidy);


    }
    @Override
    public void initView() {
        super.initView();
        // The cast is required because the lookup result is assigned to the TitleBarView field.
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);

    }
    @Override
    public void onClick(View v) {

    }
}
