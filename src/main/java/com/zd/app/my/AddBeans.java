/*
 * Shows a note input and a label that counts down the characters left from 45 as the user types,
 * and the title bar's left button closes the screen. initData attaches listeners to views that
 * only initView assigns, so initView must run first.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class AddBeans extends BaseActivity implements View.OnClickListener{
    public TitleBarView titleBarView;
    public Intent intent;
    public EditText  beizhu;
    public TextView  text;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addbeans);

    }
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        beizhu.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text length is subtracted from 45 on each change. For example, 12 typed
                // characters show 33 between the two label strings. The label keeps its layout
                // text until the first edit.
                text.setText(getString(R.string.app_string_381)+String.valueOf(45-s.length())+getString(R.string.app_string_382));
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    public void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        beizhu=findViewById(R.id.beizhu);
        text=findViewById(butterknife.R.id.text);

    }


    @Override
    public void onClick(View v) {

    }
}
