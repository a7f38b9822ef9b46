/*
 * Hosts a web payment page in a WebView and reports the outcome to a static WxPayCallback.
 * initView reads the URL and title from the launching Intent and rejects anything that is not http
 * or https. initData then configures the WebView, loads the URL, and installs clients that hand
 * WeChat and Alipay scheme links to external apps while keeping every other link inside the view.
 * Leaving through the close button, or backing past the first page, opens a confirm dialog. Its
 * confirm button reports success and its cancel button reports failure, both with null, and either
 * one finishes the activity.
 */
package com.zd.app.base.pay.webpay;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.common.R;
import com.zd.app.common.R2;
import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;

import lib.core.app.widget.dialog.LoadingDialog;
import lib.core.app.pay.callback.WxPayCallback;
import app.common.core.ui.dialog.ConfirmDialog;
import app.share.js.JsBridge;

public class WebPayActivity extends BaseActivity {

    public static final String TAG = "WebPayActivity";


    public LoadingDialog Progress;
    @BindView(R2.id.title_bar)
    public TitleBarView mTitleBar;
    @BindView(R2.id.web)
    public WebView mWeb;
    public String mUrl;
    public String mTitle;
    public Unbinder mUnbinder;

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    /**
     * Static, so it is shared by every instance and outlives them. It must be set through
     * setPayResultListener before a result is reported; each report is null-checked, so with no
     * listener set the result is dropped.
     */
    public static WxPayCallback mPayResultListener;

    public static void setPayResultListener(WxPayCallback payResultListener) {
        mPayResultListener = payResultListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_webpay);
    }

    private void showCancelAlert() {
        // Either button closes the dialog, reports to the listener if one is set, and finishes the
        // activity. Confirm calls onSuccess and cancel calls onFail, each with a null argument.
        final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.surepay));
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                dialog.dismissDialog();
                if (mPayResultListener != null) {
                    mPayResultListener.onSuccess(null);
                }
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismissDialog();
                if (mPayResultListener != null) {
                    mPayResultListener.onFail(null);
                }
                finish();
            }
        });
        dialog.setConfirmText(getString(R.string.app_string_36));
        dialog.setCancelText(getString(R.string.app_string_37));
        dialog.showDialog();

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        // Uses mTitleBar, mWeb and mUrl, so initView must already have bound the views and read
        // the Intent.
        super.initData();
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onCloseClick() {
                showCancelAlert();
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        Progress = new LoadingDialog(this, getResources().getString(R.string.hold_on));
        WebSettings settings = mWeb.getSettings();
        // JavaScript is needed for the payment page and for the bridge added at the end, while
        // file and content access stay off.
        settings.setJavaScriptEnabled(true);
        // js交互
        settings.setAllowFileAccess(false); //不允许访问本地文件
        settings.setBuiltInZoomControls(true); //设置支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(false);
        settings.setDatabaseEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWeb.loadUrl(mUrl);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.contains("alipays://platformapi")) {
                    if (checkAliPayInstalled()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        showResult(getString(R.string.app_string_34));
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url != null && url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url != null && url.contains("alipays://platformapi")) {
                    if (checkAliPayInstalled()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        startActivity(intent);
                        return true;
                    } else {
                        showResult(getString(R.string.app_string_35));
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100. The loading dialog hides once progress
                // passes 70, so it is still shown at 70 and hidden at 71.
                if (newProgress > 70) {
                    Progress.hideLoading();
                } else {
                    Progress.showLoading();
                }
            }
        });
        // Exposes a JsBridge to the page's scripts under the global name androidapp.
        mWeb.addJavascriptInterface(new JsBridge(this, ""), "androidapp");
    }

    @Override
    public void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        // Either extra may be null. A null or empty title leaves the title bar's default text in
        // place.
        mUrl = getIntent().getStringExtra(KEY_URL);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        // A missing or non-web URL closes the activity at once and shows an error message, and the
        // return skips the title setup.
        if (TextUtils.isEmpty(mUrl) || !isWebUrl(mUrl)) {
            finish();
            showResult("支付参数错误！");
            return;
        }
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleBar.setText(mTitle);
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 检测支付宝是否安装
     */
    public boolean checkAliPayInstalled() {

        // Asks the package manager whether any activity handles an alipays URI. A null component
        // means none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the binder is only set once initView has run.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first. Only at the first page does it show the
        // confirm dialog, which then finishes the activity.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            showCancelAlert();
        }
    }
}
