/*
 * Forgot-password screen: onCreate sets the layout, initView looks up the title bar, and initData
 * uses that reference so that the title bar's left button closes the activity.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class ForgetPassword extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBarView;
    public Intent intent;

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
    }

    @Override
    public void initData() {
        super.initData();

        // Only the left (back) button does anything. The right handler and the onClick switch
        // below are empty, so no other control on this layout reacts here.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_forgetpassword);
    }

}
