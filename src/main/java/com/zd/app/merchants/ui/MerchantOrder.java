/*
 * Shows the merchant's orders as six pages in a LazyViewPager, one MerchantOrdersallFragment per
 * order status, under a row of six tab labels. Tapping a label only moves the pager. The pager's
 * page-change listener then slides the cursor, focuses the matching title child and recolours the
 * labels, so the tab row follows the pager whether the page was changed by a tap or a swipe. The
 * first page comes from the "pd" intent extra. A RESULT_OK for request code 1 reloads the page on
 * screen and then jumps to index 3.
 */
package com.zd.app.merchants.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.my.adapter.MyFragmentPagerAdapter;
import com.zd.app.merchants.fragment.MerchantOrdersallFragment;
import com.zd.app.my.abstracts.LazyViewPager;
import com.zd.app.ui.view.TitleBarView;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户订单列表
 */

public class MerchantOrder extends BaseActivity implements View.OnClickListener, MessageListener {
    public TitleBarView titleBarView;
    public TextView view1;
    public TextView view2;
    public TextView view3;
    public TextView view4;
    public TextView view5;
    public TextView view6;
    public LinearLayout top;
    public LazyViewPager fragment_view_pager;
    public ArrayList<Fragment> fragmentList;
    public View cursor;//游标 滑块
    /**
     * Width in pixels of one tab slot, used as the step the cursor moves per page index; set once
     * in initData.
     */
    public int subTitleWidth;
    public int hideTitleNum;//隐藏的个数
    /**
     * Starts at 0 and changes only in onPageSelected, where it supplies the start x of the next
     * cursor animation.
     */
    public int currentIndex; // 当前页卡编号
    public Intent intent;
    public JsonHttpClient httpclient;
    public LinearLayout llt_title;
    public int firstHideSubTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_merchantorder);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        cursor = findViewById(R.id.cursor);
        top = findViewById(R.id.top);
        view1 = (TextView) findViewById(R.id.tv_guid1);
        view2 = (TextView) findViewById(R.id.tv_guid2);
        view3 = (TextView) findViewById(R.id.tv_guid3);
        view4 = (TextView) findViewById(R.id.tv_guid4);
        view5 = (TextView) findViewById(R.id.tv_guid5);
        view6 = (TextView) findViewById(R.id.tv_guid6);
        fragment_view_pager = findViewById(R.id.fragment_view_pager);
        llt_title = findViewById(R.id.llt_title);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // All six labels share this activity as their listener; onClick maps each label id to a
        // page index.
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        view6.setOnClickListener(this);
        fragmentList = new ArrayList<Fragment>();
        // The array order fixes the page indices: 0 all, 1 wait pay, 2 wait send, 3 wait get, 4
        // wait rate, 5 refund. The same indices are used by the labels in onClick, by the colour
        // slots in changeColor and by the "pd" extra.
        int []orderTypes = {MerchantOrdersallFragment.ORDER_STATUS_ALL, MerchantOrdersallFragment.ORDER_STATUS_WAIT_PAY,
                MerchantOrdersallFragment.ORDER_STATUS_WAIT_SEND, MerchantOrdersallFragment.ORDER_STATUS_WAIT_GET,
                MerchantOrdersallFragment.ORDER_STATUS_WAIT_RATE, MerchantOrdersallFragment.ORDER_STATUS_REFUND};
        for (int i = 0; i <orderTypes.length; i++) {
            fragmentList.add(MerchantOrdersallFragment.newInstance(orderTypes[i]));
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        fragment_view_pager.setAdapter(adapter);
        // This listener is the only code that moves the cursor and recolours the labels.
        fragment_view_pager.addOnPageChangeListener(new MyOnPageChangeListener());
        //得到显示屏宽度
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        //设置标题自适应宽度
        subTitleWidth = (DensityUtils.getScreenWidth(wm) - DensityUtils.dpToPx(this, 24.0F)) / 5;
        hideTitleNum = 0;//隐藏的标题总数

        //默认显示传入的页，缺省为第0项
        int keyword = intent.getIntExtra("pd", 0);
        fragment_view_pager.setCurrentItem(keyword);
        // A limit of 6 covers the other five pages on either side, so every page stays within the
        // retained range whichever tab is shown.
        fragment_view_pager.setOffscreenPageLimit(6);
        httpclient = new JsonHttpClient(this);//网络请求
        httpclient.addListener(this);

    }

    private void changeColor(int position) {
        // One colour per label in label order; only the slot equal to position gets the stress
        // colour, so a position outside 0 to 5 leaves every label in the normal colour.
        int col[] = new int[6];
        for (int i = 0; i<col.length; i++
                ) {
            if (i == position) {
                col[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                col[i] = getResources().getColor(R.color.default_text_three_color);
            }
        }
        view1.setTextColor(col[0]);
        view2.setTextColor(col[1]);
        view3.setTextColor(col[2]);
        view4.setTextColor(col[3]);
        view5.setTextColor(col[4]);
        view6.setTextColor(col[5]);
    }

    @Override
    public void OnMessageResponse(int requestCode, String result) {
        // Only a non-null body for request code 1 is parsed, as a JSON array of strings; every
        // other response is ignored.
        if (result != null && requestCode == 1) {
            List<String> lists = httpclient.getGson().fromJson(result,
                    new TypeToken<List<String>>() {
                    }.getType());

        }
    }

    /**
     * 头标点击监听
     */
    @Override
    public void onClick(View v) {
        // Each label maps to the page with the same index. Setting the pager lets onPageSelected
        // handle the cursor and colours.
        if (v.getId() == R.id.tv_guid1) {
            fragment_view_pager.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_guid2) {
            fragment_view_pager.setCurrentItem(1);
        } else if (v.getId() == R.id.tv_guid3) {
            fragment_view_pager.setCurrentItem(2);
        } else if (v.getId() == R.id.tv_guid4) {
            fragment_view_pager.setCurrentItem(3);
        } else if (v.getId() == R.id.tv_guid5) {
            fragment_view_pager.setCurrentItem(4);
        } else if (v.getId() == R.id.tv_guid6) {
            fragment_view_pager.setCurrentItem(5);
        }
    }

    /**
     * 为选项卡绑定监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Moves from the old slot to the new one, for example page 1 to page 3 with a width of
            // 201 goes from x 201 to x 603. currentIndex must be read before it is overwritten on
            // the next line.
            Animation animation = new TranslateAnimation(currentIndex * subTitleWidth, position * subTitleWidth, 0, 0);
            currentIndex = position;
            // A view animation does not move the view's layout, so without fill-after the cursor
            // would jump back to its layout position once the 300 ms ends.
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(300);
            cursor.startAnimation(animation);
            // Relies on the children of llt_title being in the same order as the pages.
            llt_title.getChildAt(position).requestFocus();
            changeColor(position);
        }
    }
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pager index also indexes fragmentList, because that same list backs the adapter. So
        // the fragment on screen is reloaded before the pager moves to page 3, the wait-get page
        // in orderTypes order.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    int currentItem = fragment_view_pager.getCurrentItem();
                    MerchantOrdersallFragment orderListFragment = (MerchantOrdersallFragment) fragmentList.get(currentItem);
                    orderListFragment.loadData();
                    fragment_view_pager.setCurrentItem(3);
                    break;
            }
        }
    }
}
