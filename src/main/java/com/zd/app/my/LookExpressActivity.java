/*
 * Express-lookup screen for one order: onCreate sets the layout, reads the order id from the
 * intent and closes with a message if it is empty. The title bar's left button also closes the
 * screen.
 */
package com.zd.app.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.network.api.WalletApi;

public class LookExpressActivity extends BaseActivity implements View.OnClickListener {

    public static String KEY_ORDERID_PARAM = "orderId";
    public WalletApi mRepository = WalletApi.getInstance();

    public TitleBarView titleBarView;
    public String orderId;

    /**
     * Unlike the other screens, this one does not call super.initView or super.initData.
     */
    @Override
    public void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
    }

    @Override
    public void initData() {
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_look_express);
        // Read after setView, so the layout is already set even when the empty check below closes
        // the screen.
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        if (TextUtils.isEmpty(orderId)) {
            showResult(getString(R.string.order_info_null));
            finish();
        }
    }

}
