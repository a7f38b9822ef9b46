/*
 * Shows a scanned text passed in the "result" extra and copies it to the clipboard on demand.
 * initView binds the views with ButterKnife, fills in the title and text, and wires the copy
 * button; onDestroy releases the binding.
 */
package com.zd.app.base.share.qr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.common.R;
import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;

/**
 * Shows a scanned QR code's text (extra "result") that is no link the app follows; it can be copied.
 */
public class QrResultActivity extends BaseActivity {
    public static final String KEY_RESULT = "result";

    public TitleBarView mTitleBar;
    public android.widget.TextView mQrResult;
    public android.widget.Button mCopyText;
    public Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_qr_result);
    }

    @Override
    public void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        mTitleBar.setText("扫描结果");
        // A missing extra gives null, which TextView shows as empty text.
        mQrResult.setText(getIntent().getStringExtra(KEY_RESULT));
        mCopyText.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies what the text view currently shows, labelled "qr", as the clipboard's primary
            // clip, replacing what was there.
            clipboard.setPrimaryClip(ClipData.newPlainText("qr", mQrResult.getText()));
            showResult("已复制");
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mUnbinder stays null when initView never ran, and this check keeps onDestroy from
        // failing in that case.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
