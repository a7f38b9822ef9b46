/*
 * Collects a return consignee name, phone, address and remark for one refund, then submits them.
 * The refund id comes from the "refundid" extra. The submit button runs isOk, which checks the
 * three required fields in order and reports the first problem. Only if all three pass does it
 * post. A non-empty response for request code 1 counts as success, returns RESULT_OK to the caller
 * and closes the screen.
 */
package com.zd.app.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.ui.view.TitleBarView;

import base.shared.app.api.ApiUrls;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;

public class Return extends BaseActivity implements View.OnClickListener,
        MessageListener {

    public final int TAKE_PICTURES = 1;
    public JsonHttpClient httpclient;
    public EditText nameEditText;
    public EditText phoneEditText;
    public EditText dizhiEditText;
    public EditText shuomingEditText;
    public String refundid;

    private void getData() {
        String[] keys = new String[]{"refund_id", "name", "mobile", "address", "remark"};
        // Every field is trimmed before sending. The remark may be empty.
        String[] values = new String[]{refundid, nameEditText.getText().toString().trim(), phoneEditText.getText().toString().trim(),
                dizhiEditText.getText().toString().trim(), shuomingEditText.getText().toString().trim()};
        httpclient.postJson(ApiUrls.RETREAT_SUBMIT, httpclient.buildArgs(keys, values), true, 1);
    }

    private boolean isOk() {

        // Checking stops at the first empty field, so each tap shows at most one toast. The remark
        // is not checked.
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            toast("收货人不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
            toast("手机号不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(dizhiEditText.getText().toString().trim())) {
            toast("退货地址不能为空！");
            return false;
        }

        return true;
    }

    @Override
    public void OnMessageResponse(int what, String str) {
        // Any non-empty body for code 1 is treated as success without inspecting its content. An
        // empty body leaves the form open.
        if (1 == what && !TextUtils.isEmpty(str)) {
            toast("操作成功！");
            // The result intent carries no extras, so the caller only sees the result code.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }


    @Override
    public void initData() {
        super.initData();
        refundid = getIntent().getStringExtra("refundid");
        // A null or empty id closes the screen before the client is created, so submitting is
        // impossible.
        if (TextUtils.isEmpty(refundid)) {
            finish();
            return;
        }
        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);

    }

    @Override
    public void initView() {
        super.initView();

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        findViewById(R.id.tijiaoButton).setOnClickListener(this);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        shuomingEditText = (EditText) findViewById(R.id.shuomingEditText);
        dizhiEditText = (EditText) findViewById(R.id.dizhiEditText);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tijiaoButton) {//提交
            if (isOk()) {
                getData();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_return);

    }

}
