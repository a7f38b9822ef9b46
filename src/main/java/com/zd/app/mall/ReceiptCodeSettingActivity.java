/*
 * Collects an amount and a second value (a note, or a second amount when the caller passes a
 * non-zero type) and returns both to the calling screen as an activity result. onCreate reads the
 * type extra, and initView binds the views and sets hints and input type to match it. The confirm
 * button packs both trimmed strings into the result intent and closes the screen.
 */
package com.zd.app.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lib.core.common.base.util.StatusBarUtils;
import app.shop.ui.ToastUtils;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.TitleBarView;

public class ReceiptCodeSettingActivity extends BaseActivity {

    @Override
    public void initData() {
        super.initData();
    }

    @BindView(R2.id.title_bar)
    public TitleBarView titleBar;//标题栏
    @BindView(R2.id.top)
    public LinearLayout top;//标题高度
    @BindView(R2.id.xiaofei_price)
    public EditText xiaofeiPrice;//消费金额或金额
    @BindView(R2.id.not_join_money)
    public EditText notJoinMoney;//不参与优惠金额或备注
    @BindView(R2.id.xinzeng)
    public Button xinzeng;//确定
    @BindView(R2.id.nojoin)
    public TextView nojoin;

    /**
     * Mode taken from the caller's "type" extra. 0, the default when the extra is absent, keeps
     * the second field as a free-text note; any other value turns it into a decimal-number field.
     */
    public int type = 0;

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // On every SDK level except 22 the status bar is made immersive, and the top container is
        // padded by the status bar height so its content starts below the bar.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setImmersiveStatusBar(this);
            top.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        if (type == 0) {
            xiaofeiPrice.setHint(getString(R.string.input_jine));
            notJoinMoney.setHint(getString(R.string.input_beizhu));
        } else {
            nojoin.setText(getString(R.string.mall_725));
            xiaofeiPrice.setHint(getString(R.string.input_jine));
            notJoinMoney.setHint(getString(R.string.mall_186));
            notJoinMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        xinzeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String xiaofei = xiaofeiPrice.getText().toString().trim();
                String nojoin = notJoinMoney.getText().toString().trim();
                if (TextUtils.isEmpty(xiaofei)) {//消费金额不能为空 始终需要输入消费金额
                    ToastUtils.show(getString(R.string.mall_186));
                    return;
                }
                // The second field is optional: when it is empty it is still sent, as an empty
                // string, under the "nojoin" extra.
                if (TextUtils.isEmpty(nojoin)) {
                    nojoin = "";
                }
                Intent intent = new Intent();
                intent.setClass(ReceiptCodeSettingActivity.this, ReceiptCodeActivity.class);
                intent.putExtra("xiaofei", xiaofei);
                intent.putExtra("nojoin", nojoin);
                // The launching screen reads RESULT_OK with the extras "xiaofei" and "nojoin".
                // Backing out through the title bar finishes without setting a result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is assigned before setView, so it already holds the caller's value whenever
        // initView branches on it.
        type = getIntent().getIntExtra("type", 0);
        setView(R.layout.activity_receipt_code_setting);
    }
}
