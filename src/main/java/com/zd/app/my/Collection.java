/*
 * Hosts one or two collection fragments in a LazyViewPager under a title bar, with two radio
 * buttons that mirror the current page. The type extra read in onCreate selects either
 * CollectionFragment1 and 3 or CollectionFragment2 and 4, together with their titles. openOffline
 * decides whether the second page and the radio group are added. initView links the left radio and
 * the pager in both directions, and initData builds the fragment list and attaches the adapter.
 */
package com.zd.app.my;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zd.app.mall.BaseActivity;
import com.zd.app.my.adapter.MyFragmentPagerAdapter;
import com.zd.app.my.fragment.CollectionFragment1;
import com.zd.app.my.fragment.CollectionFragment2;
import com.zd.app.my.fragment.CollectionFragment3;
import com.zd.app.my.fragment.CollectionFragment4;
import com.zd.app.my.abstracts.LazyViewPager;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

import java.util.ArrayList;

public class Collection extends BaseActivity implements View.OnClickListener {

    public LazyViewPager mPager;
    public RadioButton mLeftRadio;
    public RadioButton mRightRadio;
    public RadioGroup radioGroup;
    public TitleBarView titleBarView;
    public ArrayList<Fragment> fragmentList;

    /**
     * 类型，0或1，默认0
     */
    public int type;

    /**
     * 是否显示右侧页 0.关闭 1.打开
     */
    public int openOffline = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which selects the first set of pages and titles.
        type = getIntent().getIntExtra("type", 0);
        setView(R.layout.activity_collection);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        mPager = (LazyViewPager) findViewById(R.id.viewpager);
        mLeftRadio = (RadioButton) findViewById(R.id.left_radio);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mRightRadio = (RadioButton) findViewById(R.id.right_radio);
        // Checking the left radio shows page 0, and losing the check shows page 1. Inside the
        // RadioGroup, the left radio loses its check when the right radio is picked.
        mLeftRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//左选中
                    mPager.setCurrentItem(0);
                } else {
                    mPager.setCurrentItem(1);
                }
            }
        });
        // Page changes are pushed back into the radios, so swiping and tapping stay in step.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mLeftRadio.setChecked(true);
                } else {
                    mRightRadio.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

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

            }
        });

        // Type 0 uses fragments 1 and 3, and type 1 uses fragments 2 and 4. Any other type leaves
        // the list empty, so the pager has no pages and the title keeps its layout text. For
        // example, type 1 with openOffline 0 gives a single page, CollectionFragment2, and the
        // radio group keeps its layout visibility.
        fragmentList = new ArrayList<Fragment>();
        if (type == 0) {
            titleBarView.setText(getString(R.string.mall_392));
            mLeftRadio.setText(getString(R.string.mall_393));
            CollectionFragment1 f1 = new CollectionFragment1();
            CollectionFragment3 f3 = null;
            fragmentList.add(f1);

            if (openOffline == 1) { //显示右侧页
                radioGroup.setVisibility(View.VISIBLE);
                mRightRadio.setText(getString(R.string.mall_394));
                f3 = new CollectionFragment3();
                fragmentList.add(f3);
            }
        } else if (type == 1) {
            titleBarView.setText(getString(R.string.mall_395));
            mLeftRadio.setText(getString(R.string.mall_396));
            CollectionFragment2 f2 = new CollectionFragment2();
            CollectionFragment4 f4 = null;
            fragmentList.add(f2);

            if (openOffline == 1) { //显示右侧页
                radioGroup.setVisibility(View.VISIBLE);
                mRightRadio.setText(getString(R.string.mall_397));
                f4 = new CollectionFragment4();
                fragmentList.add(f4);
            }
        }
        // The fragments go to MyFragmentPagerAdapter with the activity's support FragmentManager,
        // and page 0 is selected first.
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
