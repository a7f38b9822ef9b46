/*
 * Shows a product's description as HTML in a WebView with a title bar. onCreateView inflates the
 * layout and calls initView, which wires the title bar, configures the WebView and then calls
 * initData to post productId to the description endpoint. The reply, prefixed with a style block
 * that limits media width, is loaded into the WebView. productId and the callback must be set
 * before the view is created, because both are read from that path.
 */
package com.zd.app.mall.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

import app.shop.ui.IndexCallback;
import app.net.core.ApiUrls;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import lib.core.common.base.util.StatusBarUtils;
import lib.core.app.widget.dialog.LoadingDialog;

/**
 *
 * 产品详细
 *
 */
public class CommodityDetailsWeb extends Fragment {
    /**
     * Set through setOnClicks; only the title bar's left button uses it.
     */
    public IndexCallback callback;
    public TitleBarView titleBarView;
    public WebView webview;
    /**
     * Read once by initData while the view is created, so a value assigned later does not change
     * what is loaded.
     */
    public String productId;
    //图片、视频宽度自适应
    public final String HTML_STYLE = "<style type=\"text/css\">\n" +
            "img,iframe,video {height:auto; max-width:100%; word-break:break-all;} \n" +
            "</style>\n";

    /**
     * Created in initView, shown or hidden as the page loads, and dismissed in onDestroyView.
     */
    public LoadingDialog Progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commoditydetails_two, container, false);
        StatusBarUtils.setStatusBar(getActivity(), (ViewGroup) view, Color.WHITE);
        initView(view, inflater);
        return view;
    }

    private void initView(View view, LayoutInflater inflater) {
        titleBarView = (TitleBarView) view.findViewById(R.id.title_bar);
        webview = (WebView) view.findViewById(R.id.web);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                // Passes index 1 to the callback; if setOnClicks was never called, callback is
                // still null when this runs.
                callback.onIndexSelected(1);
            }
        });

        Progress = new LoadingDialog(getActivity(), getResources().getString(R.string.hold_on));
        WebSettings webSetting = webview.getSettings();
        //启用JavaScript
        webSetting.setJavaScriptEnabled(true);

        webSetting.setAllowFileAccess(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false); //隐藏缩放按钮
        //不保存密码和表单数据
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(false);
        //DOM存储API是否可用，默认为false，如果设置为true，
        // 那么在 domStorage(键、值)数据库能存储在一个特定的应用程序的数据目录
        webSetting.setDomStorageEnabled(true);
        //设置目录
        webSetting.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        //设置是否启用了应用程序缓存API，默认为false。
        // 请注意，每一个应用程序缓存API必须提供一个有效的路径设置,否则API将不可用
        webSetting.setAppCacheEnabled(true);
        //在当前WebView中打开链接
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //加载完成时隐藏等待框，否则显示
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress value below 100 shows the dialog again, so a page that reloads or
                // follows a link brings the dialog back until it finishes.
                if (100 == newProgress) {
                    Progress.hideLoading();
                } else {
                    Progress.showLoading();
                }
            }
        });
        // Called last so webview and Progress already exist by the time the reply arrives.
        initData();
    }

    public void initData() {
        JsonHttpClient httpClient = new JsonHttpClient(getActivity());
        httpClient.addListener(new MessageListener() {
            @Override
            public void OnMessageResponse(int promptUser, String responseText) {
                // An empty or null reply leaves the WebView as it was, with no error shown.
                if (!TextUtils.isEmpty(responseText)) {
                    // The base URL lets relative image and link paths in the returned HTML resolve
                    // against secondaryBaseUrl, and the HTML_STYLE prefix caps images, iframes and
                    // videos at the view's width.
                    webview.loadDataWithBaseURL(ApiUrls.secondaryBaseUrl, HTML_STYLE + responseText, "text/html", "utf-8", null);
                }
            }
        });
        String keys[] = {"product_id"};
        String values[] = {productId};
        httpClient.postJson(ApiUrls.productDescUrl, httpClient.buildArgs(keys, values), true, 1);
    }

    public void setOnClicks(IndexCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroyView() {
        // Removing the chrome client stops further progress callbacks from touching the dialog
        // after it is dismissed below.
        if (webview != null) {
            webview.setWebChromeClient(null);
        }
        if (Progress != null) {
            Progress.dismiss();
        }
        super.onDestroyView();
    }
}
