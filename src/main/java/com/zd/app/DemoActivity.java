/*
 * Test screen for two flows. On create it prepares a WeChat mini-program launch request and
 * fetches the phone-auth secret into appSecret. Tapping phone_login builds the
 * PhoneNumberAuthHelper with that secret and a token listener, creates the auth page, and asks for
 * a login token while a progress dialog shows. The listener dismisses the dialog and, on success,
 * sends the token to the login API. Tapping submit sends the mini-program request. Both network
 * calls share requestManager, which onDestroy disposes.
 */
package com.zd.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mobile.auth.R;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.pojo.PhoneAuthInfo;

import app.data.AccountRepository;
import app.common.base.auth.AuthPageHelper;
import app.net.error.BaseObserver;
import app.mall.api.UserApiRepository;
import app.shop.ui.ToastUtils;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.TreeMap;

public class DemoActivity extends Activity {

    public PhoneNumberAuthHelper authHelper;

    public AuthPageHelper authPage;

    public ProgressDialog progressDialog;

    /**
     * Filled asynchronously by fetchAppSecret; a tap on phone_login before the reply arrives uses
     * the initial value.
     */
    public String appSecret = "";
    public CompositeDisposable requestManager = new CompositeDisposable();
    public UserApiRepository apiService = new UserApiRepository();

    public IWXAPI wxApi;
    public WXLaunchMiniProgram.Req miniProgramReq;
    /**
     * Sends an empty parameter map and reads only a reply with status 1. Its data is converted to
     * text and parsed as PhoneAuthInfo to take the Android secret.
     */
    public final void fetchAppSecret() {
        TreeMap<String, Object> params = new TreeMap<>();
        apiService.getAuthInfo(params)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new BaseObserver<BaseEntity>(this, requestManager) {
                      @Override
                      public void handleResult(BaseEntity entity) {
                          if (entity.getStatus() == 1) {
                              PhoneAuthInfo appSettings = new Gson().fromJson(entity.getData()
                                                                                    .toString(), PhoneAuthInfo.class);
                              appSecret = appSettings.getApp_android_secret();
                          }
                      }
                  });

    }

    /**
     * Posts the auth SDK token under the key "token" and handles the reply on the main thread.
     */
    public void submitToken(String token) {
        Map<String, Object> params = new TreeMap<>();
        params.put("token", token);
        apiService.login(params)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new BaseObserver<BaseEntity>(this, requestManager) {
                      @Override
                      public void handleResult(BaseEntity entity) {
                          if (entity.getStatus() == 1) {
                              ToastUtils.show("");
                          }
                      }
                  });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1002, result code 1 reads and logs the "result" extra; any other result code
        // closes this screen.
        if (requestCode == 1002) {
            if (resultCode == 1) {
                String token = data.getStringExtra("result");
                Logger.log("OneKeyLoginActivity", token + "");
            } else {
                this.finish(); //关闭授权页
            }

        }
    }

    @BindView(R.id.image)
    public ImageView image;

    /**
     * Bound by DemoActivity_ViewBinding, which routes both buttons here through a debouncing
     * listener.
     */
    @OnClick({com.zongdashangcheng.app.R.id.phone_login, com.zongdashangcheng.app.R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.zongdashangcheng.app.R.id.phone_login:
                // Order matters: initAuthHelper assigns tokenListener and authHelper,
                // AuthPageHelper.create needs that helper, and startLogin reuses tokenListener.
                initAuthHelper(appSecret);
                authPage = AuthPageHelper.create(this, authHelper);
                startLogin();
                break;
            case com.zongdashangcheng.app.R.id.submit:
                // wxApi and miniProgramReq are set in onCreate, so they exist by the time a tap
                // arrives.
                wxApi.sendReq(miniProgramReq);
                break;
        }
    }

    /**
     * Fetches the helper again with the tokenListener stored by initAuthHelper, configures the
     * auth page, then requests the token.
     */
    public final void startLogin() {
        authHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), tokenListener);
        authPage.configAuthPage();
        requestLoginToken(5000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zongdashangcheng.app.R.layout.activity_demo);

        // Created with the WeChat app id from AppUtils; the request's fields are set once here and
        // reused for every submit tap.
        wxApi= WXAPIFactory.createWXAPI(this, AppUtils.getWxAppId());
        miniProgramReq=new WXLaunchMiniProgram.Req();
        miniProgramReq.userName="";//拉起的小程序的username
        miniProgramReq.path = "pages/pay/index?out_trade_no=203595775110&need_code=1";//拉起小程序页面的可带参路径
        miniProgramReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;

        // Binds image and the two click handlers; it must come before loadDefaultImage, which uses
        // image.
        ButterKnife.bind(this);
        AccountRepository.getInstance();
        fetchAppSecret();
        ImageLoader.loadDefaultImage(this,"",image);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestManager != null){
            // Disposes the shared CompositeDisposable that both request observers were given.
            requestManager.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // authPage exists only after the first phone_login tap.
        if (authPage != null) {
            authPage.onResume();
        }
    }

    public TokenResultListener tokenListener;

    public void initAuthHelper(String key) {

        // The listener is stored in tokenListener as it is created, so startLogin can pass the
        // same one again.
        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                dismissProgress();
                try {
                    // Parse errors from the callback text are printed, and the callback then ends
                    // without submitting a token.
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + tokenRet.getCode());
                    }
                    if ("".equals(tokenRet.getCode())) {
                        //成功受取到token，
                        Log.i("TAG", "" + tokenRet.getCode());
                        submitToken(tokenRet.getToken());
                        // On success the listener is detached only on this submit path.
                        authHelperOf(DemoActivity.this).setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e("OneKeyLoginActivity", "" + s);
                dismissProgress();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("".equals(tokenRet.getCode())) {
                        Toast.makeText(getApplicationContext(), "一键登录取消", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getApplicationContext(), "一键登录失败切换到其他登录方式", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so the listener is detached after every failure,
                // including a failed parse.
                authHelperOf(DemoActivity.this).setAuthListener(null);

            }
        });

        authHelper.getReporter().setLoggerEnable(true);
        // Sets the SDK key to the secret passed in, which is appSecret at the time of the tap.
        authHelper.setAuthSDKInfo(key);
    }

    /**
     * Starts the token request with the given timeout, then shows the spinner; the token callbacks
     * dismiss it.
     */
    public void requestLoginToken(int timeOut) {
        authHelper.getLoginToken(this, timeOut);
        showProgress("正在唤起授权页");
    }

    /**
     * Creates the dialog once and reuses it, updating only its message; the user can cancel it.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Static accessor the listener callbacks use to reach the activity's current helper.
     */
    public static PhoneNumberAuthHelper authHelperOf(DemoActivity activity){
        return activity.authHelper;
    }


}
