/*
 * Application subclass that records itself in sInstance during onCreate and caches the logged-in
 * Account. onCreate does no heavy setup. sdkinit runs the DNS resolver setup, then init (context
 * holder, toast, image compression, logging off), then the SVGA, SDK manager, Baidu map, Stetho
 * and login-state setup. sdkinit relies on sInstance, so it may only be called after onCreate has
 * run.
 */
package com.zd.app;

import android.webkit.WebView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.stetho.Stetho;
import com.opensource.svgaplayer.SVGAParser;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.zd.app.lg4e.entity.Account;
import com.zxy.tiny.Tiny;

import app.lib.core.LoginStateHolder;
import app.data.AccountRepository;
import app.util.AppLogger;
import app.core.net.ApiConfig;
import app.shop.ui.ToastUtils;
import app.common.base.util.ContextInitializer;
import app.kit.sdk.SdkManager;
import app.kit.sdk.SdkOptions;

public class App extends BaseApplication {

    public static final String TAG = "AppApplication";

    public static final String APP_ID = "";

    //----系统相关
    public static App sInstance;

    /**
     * Cache for getAccount; null means the next getAccount call reloads it from AccountRepository.
     */
    public Account mAccount = null;

    public Account getAccount() {
        if (mAccount == null) {
            mAccount = AccountRepository.getInstance()
                                        .getAccount();
        }
        return mAccount;
    }

    public void setAccount(Account account) {
        mAccount = account;
    }


    /**
     * Any exception from the DNS resolver setup is printed and swallowed, so the rest of sdkinit
     * still runs.
     */
    private void dns() {
        try {
            MSDKDnsResolver.getInstance()
                           .init(this);
            MSDKDnsResolver.getInstance()
                           .WGSetDnsOpenId(null); // 设置openId
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static App getInstance() {
        return sInstance;
    }

    private void init() {
        ContextInitializer.init(this);

        try {
            // Builds a WebView and destroys it right away; a failure here is ignored so startup
            // continues.
            WebView web = new WebView(sInstance);
            web.destroy();
        } catch (Exception e) {
        }

        //    toast.init
        ToastUtils.init(sInstance);
        Tiny.getInstance()
            .debug(false)
            .init(sInstance);

        // Set after the helpers above are initialised, which turns off ApiConfig and AppLogger
        // output for the rest of the run.
        ApiConfig.logEnabled = false;
        AppLogger.enabled = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The only setup in onCreate; BaseApplication.onCreate has already run by this point.
        sInstance = this;

    }


    public void sdkinit() {

        dns();

        init();
        //初始化SVGA动画
        SVGAParser.e_4.b().t(sInstance);
        SdkManager sdkManager = SdkManager.getInstance();
        SdkOptions.Builder builder = new SdkOptions.Builder();
        builder.appId(APP_ID);
        builder.debug(false);
        // Uses the application context, and the built options carry APP_ID with debug off.
        sdkManager.init(App.this.getApplicationContext(),
                 builder.build(),
                 null);

        SDKInitializer.initialize(sInstance);
        //设置坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);

        Stetho.initializeWithDefaults(sInstance);
        LoginStateHolder.getInstance()
                        .init(sInstance);

    }


}
