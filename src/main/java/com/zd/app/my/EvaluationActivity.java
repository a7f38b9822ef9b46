/*
 * Shows a comment form for one order. onCreate sets the layout and reads the order id from the
 * Intent. initData wires the back button and a live character counter. The go button is routed to
 * onClick, which takes no action.
 */
package com.zd.app.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.network.api.WalletApi;

/**
 * 描述:评价发布
 */
public class EvaluationActivity extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBarView;
    public TextView text;
    public EditText comments;
    public static String KEY_ORDERID_PARAM = "orderId";
    public String orderId;
    public WalletApi mRepository = WalletApi.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_order_evaluation);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        // Without an order id, the screen shows a message and closes. The layout has already been
        // set at this point, and no return follows finish.
        if (TextUtils.isEmpty(orderId)) {
            showResult(getString(R.string.order_info_null));
            finish();
        }
    }

    @Override
    public void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        text = (TextView) findViewById(R.id.text);
        comments = (EditText) findViewById(R.id.comments);
        findViewById(R.id.go).setOnClickListener(this);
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
        comments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 100 characters remain; for example, 30 characters typed shows
                // 70.
                text.setText(getString(R.string.app_string_400) + String.valueOf(100 - s.length()) + getString(R.string.app_string_401));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
