package com.zd.app.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zd.app.ActivityRouter;
import com.zd.app.mall.BaseActivity;
import com.zd.app.my.agreement.AgreementWeb;
import com.zd.app.my.bugsubmit.BugSubmitActivity;
import com.zd.app.pojo.XsyConfigBean;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.util.NetworkUtils;
import app.util.NetworkChecker;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.core.net.ApiConfig;

public class About extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBarView;
    public TextView appVerView, tvXieYi;
    public ImageView iv_logo;
    public TextView tv_copyright;
    public Intent intent;
    /**
     * Time in milliseconds of the previous logo tap. It starts at 0, so the first tap always falls
     * outside the one-second window and resets the count.
     */
    public long clickTime;
    public int clickCount;
    public final String KEY_LOGO = "about_logo";
    public final String KEY_COPYRIGHT = "about_copyright";
    public static final int Req_About = 100;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_about);
    }

    /**
     * 获取App安装包信息
     */
    private PackageInfo getPackageInfo() {
        // Returns null when the package manager cannot find this app's own package name; the
        // exception is only printed.
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    private void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // A tap within 1000 ms of the previous one extends the run, and a slower tap
                // resets the count to 0 without counting itself. Ten taps, each under a second
                // apart, give counts 1 to 9, so the tenth tap opens the settings screen. Every
                // further quick tap opens it again.
                if (currentTime - clickTime < 1000) {
                    clickCount++;
                    if (clickCount >= 9) {
                        try {
                            // A failure to start the activity is swallowed, so the tap then does
                            // nothing visible.
                            ActivityRouter.startActivity(About.this, "com.zd.app.ApiSettingActivity");
                        } catch (Exception e) {

                        }
                    }
                } else {
                    clickCount = 0;
                }
                clickTime = currentTime;
            }
        });
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String logoUrl = preferences.getString(KEY_LOGO, "");
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.loadDefaultImage(this, logoUrl, iv_logo);
        }
        String copyRight = preferences.getString(KEY_COPYRIGHT, "");
        if (!TextUtils.isEmpty(copyRight)) {
            tv_copyright.setText(copyRight);
        }
    }

    public void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        appVerView = findViewById(R.id.app_ver);
        PackageInfo packageInfo = getPackageInfo();
        appVerView.setText(packageInfo.versionName);

        iv_logo = findViewById(R.id.iv_logo);
        tv_copyright = findViewById(R.id.tv_copyright);
        tvXieYi = findViewById(R.id.tvXieYi);
        findViewById(R.id.xieyi).setOnClickListener(this);


        findViewById(R.id.ll_check_ver).setOnClickListener(this);
        findViewById(R.id.bug_submit).setOnClickListener(this);
        findViewById(R.id.privacyPolicy).setOnClickListener(this);//隐私政策
        findViewById(R.id.tvXieYi).setOnClickListener(this);//用户协议

        Gson gson = ApiConfig.getInstance().getGson();
        XsyConfigBean xsyConfigBean = gson.fromJson(AppUtils.getConfigJson(), XsyConfigBean.class);
        String logoUrl = xsyConfigBean.getLogo_mobile() == null ? "" : xsyConfigBean.getLogo_mobile();
        String copyRight = xsyConfigBean.getCopyright() == null ? "" : xsyConfigBean.getCopyright();
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.loadDefaultImage(this, logoUrl, iv_logo);
        }
        tv_copyright.setText(copyRight);
        // Only non-empty values are cached, so a config without them never clears an earlier
        // cached value. apply() updates the in-memory preferences at once and writes to disk in
        // the background.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (!TextUtils.isEmpty(logoUrl)) {
            preferences.edit().putString(KEY_LOGO, logoUrl).apply();
        }
        if (!TextUtils.isEmpty(copyRight)) {
            preferences.edit().putString(KEY_COPYRIGHT, copyRight).apply();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bug_submit://提交bug
                startActivity(new Intent(this, BugSubmitActivity.class));
                break;
            case R.id.privacyPolicy://隐私政策
                // All three agreement entries open the same web screen and differ only by the type
                // extra (private, register or user) and the title. Two of the titles format the
                // app name into the string.
                Intent intent1 = new Intent(this, AgreementWeb.class);
                intent1.putExtra("type", "private");
                intent1.putExtra("title", getString(R.string.privacy_policy_end,getString(com.mobile.auth.R.string.app_name)));
                startActivity(intent1);
                break;
            case R.id.xieyi:
                Intent intent2 = new Intent(this, AgreementWeb.class);
                intent2.putExtra("type", "register");
                intent2.putExtra("title", getString(R.string.agreement));
                startActivity(intent2);
                break;
            case R.id.tvXieYi:
                Intent intent3 = new Intent(this, AgreementWeb.class);
                intent3.putExtra("type", "user");
                intent3.putExtra("title", getString(R.string.register_rules_end,getString(com.mobile.auth.R.string.app_name)));
                startActivity(intent3);
                break;
            case R.id.ll_check_ver://版本更新
                // Without a network connection only a toast is shown, and no checker is created.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showError(getString(R.string.connect_failuer_toast));
                    return;
                }
                NetworkChecker checker = new NetworkChecker(this);
                checker.check(null);
                break;
        }
    }
}
