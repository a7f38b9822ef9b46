/*
 * Shows withdrawal history as four pager pages, each a WithdrawalsListFragment built with page
 * index 0 to 3 and the wallet type from the launching intent. The four tab text views and the
 * pager stay in step. A tab tap only sets the pager's current item. Each page selection then
 * slides the cursor view by whole tab widths and recolors the tabs. The tab width must be computed
 * in initView before any page is selected, and currentIndex keeps the last selected page so the
 * next slide starts where the cursor was left.
 */
package com.zd.app.my;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseActivity;
import com.zd.app.my.adapter.MyFragmentPagerAdapter;
import com.zd.app.my.abstracts.LazyViewPager;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.util.DensityUtils;

import java.util.ArrayList;

public class WithdrawalsList extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    public TitleBarView titleBarView;

    @BindView(R.id.tv_guid1)
    public TextView tvGuid1;

    @BindView(R.id.tv_guid2)
    public TextView tvGuid2;

    @BindView(R.id.tv_guid3)
    public TextView tvGuid3;

    @BindView(R.id.tv_guid4)
    public TextView tvGuid4;

    @BindView(R.id.llt_title)
    public LinearLayout lltTitle;

    @BindView(R.id.cursor)
    public View cursor;

    @BindView(R.id.scroll_view)
    public RelativeLayout scrollView;

    @BindView(R.id.fragment_view_pager)
    public LazyViewPager fragmentViewPager;

    /**
     * Index of the page the cursor was last moved to; it is the start point of the next cursor
     * animation.
     */
    public int currentIndex;
    /**
     * Width in pixels of one tab, which is also the cursor's step per page.
     */
    public int subTitleWidth;
    public int type;
    public String walletType;
    public ArrayList<Fragment> fragmentList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_withdrawalslist);
        initView();
    }

    public void initView() {
        ButterKnife.bind(this);
        this.titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        type = getIntent().getIntExtra("type", 0);
        // Only type 1 changes the title text; any other value, including a missing extra, keeps
        // the layout's title.
        if (type == 1) {
            titleBarView.setText(getString(R.string.duihuanjilu));
        }
        walletType = getIntent().getStringExtra("wallet_type");
        tvGuid1.setOnClickListener(this);
        tvGuid2.setOnClickListener(this);
        tvGuid3.setOnClickListener(this);
        tvGuid4.setOnClickListener(this);
        // Page order here must match the tab order, because onClick and changeColor address pages
        // by position 0 to 3.
        fragmentList = new ArrayList<>();
        fragmentList.add(WithdrawalsListFragment.newInstance(0,walletType));
        fragmentList.add(WithdrawalsListFragment.newInstance(1,walletType));
        fragmentList.add(WithdrawalsListFragment.newInstance(2,walletType));
        fragmentList.add(WithdrawalsListFragment.newInstance(3,walletType));
        fragmentViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        fragmentViewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        WindowManager windowManager = getWindowManager();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int width = DensityUtils.getScreenWidth(windowManager);
        // Screen width less 24 dp of margin, split into four tabs with integer division; for
        // example 1080 px at density 3 gives (1080 - 72) / 4 = 252 px per tab.
        subTitleWidth = (width - DensityUtils.dpToPx(this,24.0F)) / 4;

        // The starting page comes from the "pd" extra, defaulting to page 0, and is set after
        // subTitleWidth so a selection event can already use the right cursor step.
        int pd = getIntent().getIntExtra("pd", 0);
        fragmentViewPager.setCurrentItem(pd);
        // A limit of four pages on each side covers all four pages, so the pager keeps every page
        // rather than only its neighbours.
        fragmentViewPager.setOffscreenPageLimit(4);

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    /**
     * Tab taps only change the pager's page; the cursor move and recoloring follow from the page
     * change listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guid1:
                fragmentViewPager.setCurrentItem(0);
                break;
            case R.id.tv_guid2:
                fragmentViewPager.setCurrentItem(1);
                break;
            case R.id.tv_guid3:
                fragmentViewPager.setCurrentItem(2);
                break;
            case R.id.tv_guid4:
                fragmentViewPager.setCurrentItem(3);
                break;
            default:
                break;
        }

    }

    /**
     * Gives the highlight color to the tab at index and the plain text color to the other three;
     * an index outside 0 to 3 leaves all four plain.
     */
    private void changeColor(int index) {
        int[] mColor = new int[4];
        for (int i = 0; i < 4; i++) {
            if (i == index) {
                mColor[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                mColor[i] = getResources().getColor(R.color.default_text_three_color);
            }
        }
        tvGuid1.setTextColor(mColor[0]);
        tvGuid2.setTextColor(mColor[1]);
        tvGuid3.setTextColor(mColor[2]);
        tvGuid4.setTextColor(mColor[3]);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // The animation runs from the old page's offset to the new one; for example with 252
            // px tabs, moving from page 1 to 3 slides from 252 to 756 px. currentIndex is updated
            // only after the animation is built, so the start offset still uses the previous page.
            Animation animation = new TranslateAnimation(subTitleWidth * currentIndex, subTitleWidth * position, 0, 0);
            currentIndex = position;
            // Fill-after keeps the cursor drawn at the end offset, which is where the next
            // animation begins.
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(300);
            cursor.startAnimation(animation);
            // Assumes lltTitle's children are in the same order as the pages.
            lltTitle.getChildAt(position).requestFocus();
            changeColor(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

    }
}
