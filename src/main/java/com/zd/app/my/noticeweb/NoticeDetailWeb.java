package com.zd.app.my.noticeweb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.beans.NoticeDetailBean;
import com.zd.app.my.noticeweb.viewmodel.NoticeDetailWebModel;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

import lib.core.app.widget.dialog.LoadingDialog;
import app.util.Logger;
import core.shared.app.mall.entity.ApiResult;
import app.shop.ui.ToastUtils;
import app.net.core.ApiUrls;

public class NoticeDetailWeb extends BaseActivity<NoticeDetailWebModel> {
    public static final String KEY_TITLE = "title";
    public static final String KEY_NOTICE_ID = "id";
    public TitleBarView titleBarView;
    public WebView webview;
    public LoadingDialog Progress;
    public Intent intent;
    public String mNoticeId;
    // Keeps embedded images, frames and tables within the screen width
    public final String HTML_STYLE="<style type=\"text/css\">\n" +
            "img,iframe,video,div,table {height:auto; max-width:100%; word-break:break-all;} \n" +
            "</style>\n";


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_notice_detail_web;
    }

    /**
     * Only issues the request; the notice arrives later in the observer set up in initEvent, not
     * as a return value here.
     */
    private void getNoticeDeatil(){
            getViewModel().getNoticeDetail(mNoticeId);
    }

    @Override
    public void initData() {
        // Depends on initView having already assigned titleBarView and webview, since both are
        // dereferenced below.
        super.initData();

        intent=getIntent();
        String title=intent.getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)){
            titleBarView.setText(title);
        }
        mNoticeId=intent.getStringExtra(KEY_NOTICE_ID);
        // Without an id there is nothing to fetch, so the screen closes before the dialog, WebView
        // settings and observer are set up.
        if (TextUtils.isEmpty(mNoticeId)){
            ToastUtils.show(getString(R.string.mall_408));
            finish();
            return;
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();

            }

            @Override
            public void onRightClick() {

            }
        });
        Progress=new LoadingDialog(this,getResources().getString(R.string.hold_on));
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // Keeps followed links inside this WebView; returning true reports that the navigation was
        // handled here.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, and show is called again on every update below
                // 100: an update of 40 shows the dialog, and 100 dismisses it.
                if (100 == newProgress){
                    Progress.dismiss();
                }else {
                    Progress.show();
                }
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        getNoticeDeatil();
        initEvent();
    }

    public void initEvent() {
        getViewModel().getData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(@Nullable ApiResult apiResult) {
                // Code 1 is the success path; any other code shows the server message as a toast.
                // A null data or a tag other than notice_detail is ignored without feedback.
                if (apiResult.code == 1) {
                    if (apiResult.data==null)return;
                    if (apiResult.tag.equals("notice_detail")){
                        NoticeDetailBean bean= (NoticeDetailBean) apiResult.data;
                        if (bean!=null && !TextUtils.isEmpty(bean.content)){
                            Logger.log("log",bean.content);

                            if (bean.content.startsWith("http://")||bean.content.startsWith("https://")){
                                webview.loadUrl(bean.content);
                            }else {

                                webview.loadDataWithBaseURL(ApiUrls.secondaryBaseUrl, HTML_STYLE+bean.content, "text/html", "utf-8", null);
                            }

                        }
                    }
                }else {
                    ToastUtils.show(apiResult.message);
                }
            }
        });

    }

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);

        titleBarView = findViewById(R.id.title_bar);
        webview = findViewById(R.id.web);
    }

    @Override
    public void onDestroy() {
        // Detaching the chrome client stops further progress callbacks from reaching the dialog.
        // The Progress null check covers an activity finished early for a missing id, where the
        // dialog was never created.
        if (webview != null) {
            webview.setWebChromeClient(null);
        }
        if (Progress != null) {
            Progress.dismiss();
        }
        super.onDestroy();
    }
}
