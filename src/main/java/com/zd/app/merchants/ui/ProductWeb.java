/*
 * Shows HTML from the launching Intent in a WebView, under a title bar whose back action closes
 * the screen.
 */
package com.zd.app.merchants.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.ui.view.TitleBarView;

/**
 * 商品详情预览: shows the description HTML that RichEditorActivity hands over under "diary".
 */
public class ProductWeb extends BaseActivity {
	public TitleBarView titleBarView;
	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_product_web);
	}

	@Override
	public void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		webView = (WebView) findViewById(R.id.webview);
	}

	@Override
	public void initData() {
		super.initData();
		titleBarView.setText(R.string.product_web_title);
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void onBackClick() {
				finish();
			}
		});
		// With a null base URL, relative paths in the HTML have nothing to resolve against. Only
		// absolute image and link addresses will load.
		webView.loadDataWithBaseURL(null, getIntent().getStringExtra("diary"), "text/html", "utf-8", null);
	}
}
