/*
 * Screen for choosing between a grid and a list display mode, stored as the boolean preference
 * "pattern", where true means list and false means grid. initView finds the views and makes both
 * icons clickable. initData then highlights the current choice. Tapping an icon saves the choice,
 * returns RESULT_OK and closes the screen.
 */
package com.zd.app.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import common.core.app.util.PreferenceHelper;

public class MyPattern extends BaseActivity implements View.OnClickListener {

    public TitleBarView titleBarView;

    public ImageView gridImageView;
    public ImageView listImageView;

    public TextView gridTextView;
    public TextView listTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is attached here; initView and initData both dereference the view fields, so
        // they depend on the views being found first.
        setView(R.layout.activity_mypattern);
    }

    @Override
    public void initData() {
        super.initData();

        // The right title-bar action is left empty, so only back does anything here.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // The selected mode gets its alternate icon and the invitate_ok color, and the other mode
        // gets the default grey. For example, true gives pattern_list1 with invitate_ok on the
        // list side.
        if (PreferenceHelper.getInstance(this).getBoolean("pattern")) {
            gridImageView.setImageResource(R.mipmap.pattern_grid);
            listImageView.setImageResource(R.mipmap.pattern_list1);
            gridTextView.setTextColor(getResources().getColor(R.color.default_text_three_color));
            listTextView.setTextColor(getResources().getColor(R.color.invitate_ok));
        } else {
            gridImageView.setImageResource(R.mipmap.pattern_grid1);
            listImageView.setImageResource(R.mipmap.pattern_list);
            gridTextView.setTextColor(getResources().getColor(R.color.invitate_ok));
            listTextView.setTextColor(getResources().getColor(R.color.default_text_three_color));
        }
    }

    @Override
    public void initView() {
        super.initView();

        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        gridImageView = (ImageView) findViewById(R.id.gridImageView);
        listImageView = (ImageView) findViewById(R.id.listImageView);
        gridTextView = (TextView) findViewById(R.id.gridTextView);
        listTextView = (TextView) findViewById(R.id.listTextView);

        // Only the two icons are clickable; the text labels get no listener.
        gridImageView.setOnClickListener(this);
        listImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two icons falls through and does nothing.
        switch (v.getId()) {
            case R.id.gridImageView:
                PreferenceHelper.getInstance(this).putBoolean("pattern", false);
                // The result carries no data, so the caller has to read the "pattern" preference
                // again to learn the choice.
                setResult(RESULT_OK, null);
                finish();
                break;

            case R.id.listImageView:
                PreferenceHelper.getInstance(this).putBoolean("pattern", true);
                setResult(RESULT_OK, null);
                finish();
                break;
        }
    }
}
