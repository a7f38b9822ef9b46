/*
 * Shows the activity_custom_view_show layout by returning its id from initContentView.
 */
package com.zd.app.base.activity;

import android.os.Bundle;

import com.zd.app.mvvm.base.BaseActivity;
import com.zongdashangcheng.app.R;

public class CustomViewShowActivity extends BaseActivity {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_custom_view_show;
    }
}
