/*
 * Menu screen that opens one of two password-reset flows. ButterKnife binds the title bar and
 * routes clicks on the login-password and payment-password entries to onClick, which starts
 * ResetLoginPwdMvvm or ResetPayPwdActivity. The title bar's left button closes the screen.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.reset_paw.ResetLoginPwdMvvm;
import com.zd.app.my.reset_paw.ResetPayPwdActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class ModifyPassword extends BaseActivity {

    public Intent intent;
    /**
     * Filled in by ButterKnife, so it can only be used after binding. initView relies on that when
     * it sets the listener.
     */
    @BindView(R.id.title_bar)
    public TitleBarView titleBarView;


    /**
     * The layout returned here is the one that provides both click targets and the title bar.
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_modifypassword;
    }
    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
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
    /**
     * ButterKnife invokes this only for these two view ids. Any other id falls through the switch
     * and does nothing.
     */
    @OnClick({R.id.denglumimaxiugai, R.id.zhifumimaxiugai})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.denglumimaxiugai:
                // The started intent is also kept in the intent field. The screen stays open
                // underneath the reset flow.
                startActivity(intent = new Intent(ModifyPassword.this, ResetLoginPwdMvvm.class));
                break;
            case R.id.zhifumimaxiugai:
                startActivity(intent = new Intent(ModifyPassword.this, ResetPayPwdActivity.class));
                break;

        }
    }


}
