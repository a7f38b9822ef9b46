/*
 * Shows an agreement page. initView wires the title bar. initData observes the view model's HTML
 * and then asks it to load the text for the intent's type.
 */
package com.zd.app.my.agreement;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.mvvm.base.BaseActivity;
import com.zongdashangcheng.app.R;

/**
 * Shows one agreement: the intent's "type" (user, private, register, recharge) picks the text the server
 * keeps, "title" heads the page.
 */
public class AgreementWeb extends BaseActivity<AgreementViewModel> {

    public TopBackBar topBackBar;
    public WebView webView;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_agreement_web;
    }

    @Override
    public void initView(@Nullable View view) {
        topBackBar = findViewById(R.id.agreement_web_topbar);
        webView = findViewById(R.id.agreement_web_view);
        topBackBar.setTitle(getIntent().getStringExtra("title"), R.color.default_titlebar_title_color);
        topBackBar.setBackClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // The observer is registered before the request, so the reply reaches the WebView whenever
        // it arrives.
        viewModel.xieyiLiveData.observe(this, html ->
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null));
        viewModel.getXieYi(getIntent().getStringExtra("type"));
    }
}
