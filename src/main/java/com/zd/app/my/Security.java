/*
 * Account security menu that routes taps on its setting items to the matching screens; bank card,
 * account binding, password change and identity authentication each open one screen. The
 * security-question item checks the logged-in user: if no question is set yet it goes to phone
 * verification, otherwise to the existing-question check. Views and click routing are wired by
 * ButterKnife through Security_ViewBinding.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.app.ActivityRouter;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.settingsecurity.CheckPhoneActivity;
import com.zd.app.my.settingsecurity.CheckSecurityActivity;
import com.zd.app.ui.view.SettingItem;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.AccountManager;

public class Security extends BaseActivity {


    @BindView(R.id.title_bar)
    public TitleBarView titleBarView;
    @BindView(R.id.bangdingyinhangka)
    public SettingItem bangdingyinhangka;
    /**
     * Reused for each navigation; holds the last launched intent.
     */
    public Intent intent;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.security_setting;
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        // The back button closes the screen, and the right action does nothing.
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

    /**
     * All listed ids route here; ids without a case in the switch fall to default and do nothing.
     */
    @OnClick({R.id.bangdingyinhangka, R.id.bangdingzhanghao, R.id.xiugaimima,
            R.id.security, R.id.authent, R.id.google_verify, R.id.security_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.authent:
                ActivityRouter.startActivity(this, "com.zd.app.my.authentication.AuthenticationMVVM");
                break;
            case R.id.bangdingyinhangka:
                intent = new Intent(this, BindBank.class);
                startActivity(intent);
                break;
            case R.id.bangdingzhanghao:
                intent = new Intent(this, BindAccount.class);
                startActivity(intent);
                break;
            case R.id.security:
                // getIs_set_question() == 0 means no security question is set yet.
                if (AccountManager.getInstance().getUserInfo().getIs_set_question() == 0) {
                    intent = new Intent(this, CheckPhoneActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, CheckSecurityActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.xiugaimima:
                intent = new Intent(this, ModifyPassword.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
