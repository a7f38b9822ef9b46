/*
 * Shows three swipeable pages of the same fragment type under three tab labels, with a cursor bar
 * that slides beneath the selected tab. initData first sizes the cursor to a third of the screen
 * width in InitImage, then creates the pages and listeners. That order matters because
 * MyOnPageChangeListener reads bmpW when it is constructed. Tapping a tab or swiping both end in
 * changeColor, which highlights the selected label.
 */
package com.zd.app.my;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zd.app.mall.BaseActivity;
import com.zd.app.my.adapter.MyFragmentPagerAdapter;
import com.zd.app.my.fragment.ShoppingVouchersFragment1;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.util.DensityUtils;

import java.util.ArrayList;

/**
 * 描述:我的财务
 */
public class Finance extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBarView;
    public TextView view1, view2, view3;
    public ViewPager mPager;//页卡内容
    public ArrayList<Fragment> fragmentList;
    public View image;
    /**
     * Index of the page the cursor currently sits under. onPageSelected animates from this index
     * and then updates it.
     */
    public int currIndex;
    public int bmpW;// 动画图片宽度
    public int offset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_finance);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view3 = (TextView) findViewById(R.id.tv_guid3);
        mPager = (ViewPager) findViewById(R.id.viewpager);
        image = findViewById(R.id.cursor);
    }

    public void InitImage() {
        WindowManager wm = getWindowManager();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(localDisplayMetrics);
        int screenW = localDisplayMetrics.widthPixels;
        // For example, a 1080-pixel-wide screen gives a 360-pixel cursor, one tab's width; its
        // height is 2 dp.
        bmpW = screenW / 3;
        ViewGroup.LayoutParams para = image.getLayoutParams();
        para.width = bmpW;
        para.height = DensityUtils.dpToPx(this, 2);
        image.setLayoutParams(para);
    }

    @Override
    public void initData() {
        super.initData();
        InitImage();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        view1.setOnClickListener(new TabClickListener(0));
        view2.setOnClickListener(new TabClickListener(1));
        view3.setOnClickListener(new TabClickListener(2));
        fragmentList = new ArrayList<>();
        // 添加Fragment
        ShoppingVouchersFragment1 balanceFragment1 = new ShoppingVouchersFragment1();
        ShoppingVouchersFragment1 balanceFragment2 = new ShoppingVouchersFragment1();
        ShoppingVouchersFragment1 balanceFragment3 = new ShoppingVouchersFragment1();
        fragmentList.add(balanceFragment1);
        fragmentList.add(balanceFragment2);
        fragmentList.add(balanceFragment3);
        // 给ViewPager设置适配器
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);// 设置当前显示标签页为第一页
        // Registered after InitImage has run, so the listener's step is built from the computed
        // bmpW rather than zero.
        mPager.addOnPageChangeListener(new MyOnPageChangeListener());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 头标点击监听
     */
    public class TabClickListener implements View.OnClickListener {
        public int index = 0;

        public TabClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Setting the page also fires onPageSelected when the page actually changes, which
            // moves the cursor. Calling changeColor here also covers a tap on the tab already
            // shown.
            mPager.setCurrentItem(index);
            changeColor(index);

        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Pixels per tab step, read once at construction. With offset at 0 it equals bmpW, for
         * example 360.
         */
        public int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int index) {
            // Slides from one * currIndex to one * index; with a 360-pixel step, going from page 0
            // to page 2 moves the cursor from 0 to 720 pixels over 200 ms.
            Animation animation = new TranslateAnimation(one * currIndex, one * index, 0, 0);
            currIndex = index;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            image.startAnimation(animation);
            int i = currIndex;
            changeColor(index);
        }

    }

    /**
     * Gives the stress color to the label at index and the plain text color to the other two. An
     * index outside 0 to 2 leaves all three plain.
     */
    private void changeColor(int index) {
        int[] colors = new int[3];
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                colors[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                colors[i] = getResources().getColor(R.color.default_text_three_color);
            }
        }
        view1.setTextColor(colors[0]);
        view2.setTextColor(colors[1]);
        view3.setTextColor(colors[2]);
    }
}
