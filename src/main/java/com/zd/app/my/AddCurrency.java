/*
 * Shows the add-currency screen, where the title bar's back button closes the activity and a note
 * field drives a live remaining-characters label. initData uses the view fields that initView
 * assigns, so initView must run before initData.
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

public class AddCurrency extends BaseActivity implements View.OnClickListener{
    public TextView text;
    public TitleBarView titleBarView;
    public Intent intent;
    public EditText beizhu;
    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remaining count is 45 minus the current length, placed between two string
                // resources; for example, 12 typed characters shows 33. The value is not clamped,
                // so text longer than 45 characters gives a negative number.
                text.setText(getString(R.string.app_string_383)+String.valueOf(45-s.length())+getString(R.string.app_string_384));
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addcurrency);


    }
    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        beizhu = findViewById(R.id.beizhu);
        // This label's id is taken from butterknife's R class rather than the app's R used for the
        // other two views.
        text = findViewById(butterknife.R.id.text);

    }
    @Override
    public void onClick(View v) {

    }
}
