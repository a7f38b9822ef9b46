/*
 * Shows a titled web page in a fragment. getParamData builds a two-item list: the title first,
 * then a base URL. getBundleData stores that list in mData. initViews puts the title on the top
 * bar and makes its left button finish the host activity. It then loads the base URL plus
 * "/device/app" into a WebView with JavaScript turned on. onCreateView inflates the layout and
 * binds the views with ButterKnife before initViews can use them.
 */
package com.zd.app.im.ui.fragment.rules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;

import java.util.ArrayList;

public class RuleFragment extends BaseFragment {
    @BindView(R2.id.rules_topbar)
    public TopBackBar mRulesTopbar;
    @BindView(R2.id.rules_container)
    public WebView mRulesContainer;
    public ArrayList<String> mData;
    public static final String TAG = "RuleFragment";

    @Override
    public void getBundleData(boolean isArrayString) {
        // Always passes true, whatever the caller asked for. mData is set only when the base class
        // reports mIsArrayString; otherwise it stays null.
        super.getBundleData(true);
        if (mIsArrayString) {
            mData = (ArrayList<String>) mParamData;
        }
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initViews() {
        Logger.debug(TAG, mData + "");
        // mData must hold at least two entries. A null or one-item list throws here or on the URL
        // line below.
        mRulesTopbar.setTitle(mData.get(0), R.color.default_titlebar_title_color);
        mRulesTopbar.setLeftClick(v -> mActivity.finish());
        //启用javascript
        mRulesContainer.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mRulesContainer.setWebViewClient(new WebViewClient());
        // The suffix is appended as is, so a base URL ending in "/" produces a double slash.
        mRulesContainer.loadUrl(mData.get(1) + "/device/app");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rule, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The order is the contract: initViews reads the title at index 0 and the URL at index 1.
     */
    public static ArrayList<String> getParamData(String title, String url) {
        ArrayList<String> params = new ArrayList<>();
        params.add(title);
        params.add(url);
        return params;
    }
}
