/*
 * Inflates its layout and keeps the ButterKnife binding, then initViews loads the spread page in a
 * JavaScript-enabled web view.
 */
package com.zd.app.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.core.net.ApiConfig;
import butterknife.ButterKnife;

/**
 * The user's invitation (spread) page in a web view: the address handed in as PARAM_DATA, or the
 * H5 site's spread page.
 */
public class SpreadFragment extends BaseFragment {

    public WebView mWeb;
    public TitleBarView mTitleBar;
    public View topview;
    public View viewJianmnge;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spread, container, false);
        // Kept in the inherited mUnbinder field.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        // A plain WebViewClient keeps followed links inside this web view.
        mWeb.setWebViewClient(new WebViewClient());
        mWeb.getSettings().setJavaScriptEnabled(true);
        // Any non-String mParamData, null included, falls back to the spread page under
        // ApiConfig.h5Domain.
        String url = mParamData instanceof String ? (String) mParamData : ApiConfig.h5Domain + "/wap/#/spread";
        mWeb.loadUrl(url);
    }
}
