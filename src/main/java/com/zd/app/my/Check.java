/*
 * Shows the activity_check layout under a title bar whose left button closes the screen and whose
 * right button opens MySubsidy. onCreate supplies the layout through setView. initData attaches
 * the click handler to the title bar that initView looks up, so initView has to run before
 * initData.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class Check extends BaseActivity implements View.OnClickListener {

    public TitleBarView titleBarView;
    public Intent intent;

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                intent = new Intent(Check.this, MySubsidy.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        titleBarView = (TitleBarView) findViewById(R.id.title_bar);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_check);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
